/*
 * Logs in, opens the main screen and drives its entry list. Tapping 地图 must start the map
 * activity, which shows a map view and leaves the navigation instance GPS-ready. Tapping 导航 must
 * start the navigation activity with its navi view. Each started activity is built from the intent
 * the main screen recorded.
 */
package seldatec.com.bike.activity;

import android.view.View;

import com.amap.api.navi.AMapNavi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestBase {

    @After
    public void clearLocation() {
        // Clearing the property after each test keeps the fixed coordinates from reaching other
        // tests that run in the same JVM.
        System.clearProperty("bike.location");
    }

    @Test
    public void mapStartsGpsAndNavigationScreenOpens() throws Exception {
        // The value is a latitude,longitude pair, set before login and before any activity is
        // built.
        System.setProperty("bike.location", "31.2300,121.4700");
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entries = main.findViewById(R.id.mine_entries);
        findText(entries, "地图").performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the later call sees
        // only the intent from the 导航 tap.
        AMap map = Robolectric.buildActivity(AMap.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(map.findViewById(R.id.map));
        assertTrue(AMapNavi.getInstance(RuntimeEnvironment.getApplication()).isGpsReady());

        findText(entries, "导航").performClick();
        DaoHangActivity navi = Robolectric.buildActivity(DaoHangActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(navi.findViewById(R.id.navi_view));
    }
}
