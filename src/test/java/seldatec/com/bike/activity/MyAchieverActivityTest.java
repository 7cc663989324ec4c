/*
 * Checks that the achievements page, opened from the main screen, shows the levels, totals and
 * progress bars the app derives from seeded server data. The seed holds two rides for the
 * logged-in rider and two room records that link that rider with a second seeded rider. The test
 * seeds the data and logs in, taps the entry on the main screen, and takes the activity that tap
 * started. It waits for the ride total before reading any other view.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyAchieverActivityTest extends SocialTestBase {

    /**
     * Reads a view's text as a plain string; the cast throws ClassCastException if the id does not
     * belong to a TextView.
     */
    private static String text(MyAchieverActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void achievementsShowTheServersValues() throws Exception {
        // Two rides whose distances are strings, "80" and "45.5"; the page has to add them to
        // 125.5 and show the sum with two decimals as "125.50".
        List<Map<String, Object>> rides = new ArrayList<>();
        for (String km : new String[]{"80", "45.5"}) {
            Map<String, Object> ride = new LinkedHashMap<>();
            ride.put("created", 1500000000L);
            ride.put("distance", km);
            rides.add(ride);
        }
        // The rides list is stored on the seeded user map for the logged-in number, so the page
        // can only learn these distances from the server reply.
        user("13800138000").put("rides", rides);
        rider("13900000007", "主播阿紫");
        room("13900000007", "1", "13800138000", 520);
        room("13800138000", "0", "13900000007", 250);

        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.getWindow().getDecorView(), "我的成就").performClick();
        final MyAchieverActivity page = next(main, MyAchieverActivity.class);
        // Every value on the page arrives asynchronously, so this wait on the ride total gates all
        // the assertions that follow.
        waitForText((TextView) page.findViewById(R.id.bike_total), "125.50");
        assertEquals("运动等级 LV12", text(page, R.id.title1));
        assertEquals("45", text(page, R.id.bike_experience));
        assertEquals(55, ((ProgressBar) page.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("财富等级 LV5", text(page, R.id.title2));
        assertEquals("520", text(page, R.id.money_total));
        assertEquals("80", text(page, R.id.money_experience));
        assertEquals("主播等级 LV2", text(page, R.id.title3));
        assertEquals("250", text(page, R.id.zhubo_total));
        assertEquals(50, ((ProgressBar) page.findViewById(R.id.progressBar3)).getProgress());
        assertEquals(View.VISIBLE, page.findViewById(R.id.zhubo_l).getVisibility());
    }
}
