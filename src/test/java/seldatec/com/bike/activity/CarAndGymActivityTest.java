/*
 * Checks the nearby-riders map from start to finish. Three riders are created on the test server,
 * two close to the user and one far away, and the phone's position is fixed through the
 * "bike.location" property. The map is opened from the main screen's entries and the test waits
 * for the location to arrive. Choosing a filter asks again around that position and redraws
 * markers, and tapping an avatar opens that rider's data screen with the rider's id.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarAndGymActivityTest extends AppTestBase {

    @After
    public void clearLocation() {
        // The property is JVM-wide, so it is cleared to keep the fixed position out of later
        // tests.
        System.clearProperty("bike.location");
    }

    /**
     * Returns the new rider's id; characters from index 9 of an eleven-digit number give the
     * nickname suffix, so "13900000011" becomes 骑友11.
     */
    private static String addRider(String mobile, String sex, String lat, String lng, String snap) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("nick_name", "骑友" + mobile.substring(9));
        profile.put("sex", sex);
        profile.put("snap", snap);
        profile.put("lat", lat);
        profile.put("lng", lng);
        return (String) api.addUser(mobile, "123456", profile).get("id");
    }

    private static void waitForMarkers(final AMap map, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getMapScreenMarkers().size() == count;
            }
        });
    }

    @Test
    public void nearbyMapShowsRidersInsideTheBoxFilteredBySexAndOpensTheirData() throws Exception {
        File png = File.createTempFile("snap", ".png");
        // The decoded bytes are written to a temporary .png file, whose file URI serves as every
        // rider's avatar so markers can load an image.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        String snap = png.toURI().toString();
        // The first two riders are 0.0001° from the user and the third is 0.07° north, so only the
        // first two fall inside the search box.
        String near = addRider("13900000011", "1", "31.2301", "121.4701", snap);
        addRider("13900000012", "2", "31.2299", "121.4699", snap);
        addRider("13900000013", "1", "31.3000", "121.4700", snap);
        System.setProperty("bike.location", "31.2300,121.4700");
        // Not yet located in this run (earlier tests share the static fields).
        MyApplication.lat = "";
        MyApplication.lng = "";
        logIn("13800138000", "123456");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.findViewById(R.id.mine_entries), "附近骑友").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        final CarAndGymActivity nearby = Robolectric.buildActivity(CarAndGymActivity.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The position is stored as a trimmed string, so 31.2300 from the property arrives
                // as "31.23".
                return "31.23".equals(MyApplication.lat);
            }
        });
        MapView mapView = (MapView) nearby.findViewById(R.id.map);
        AMap map = mapView.getMap();
        assertEquals(new LatLng(31.23, 121.47), map.getCameraPosition().target);

        // The filter's "all" asks again around the located position.
        nearby.findViewById(R.id.iv).performClick();
        nearby.findViewById(R.id.all).performClick();
        // The all filter gives two markers, the two nearby riders, whatever their sex.
        waitForMarkers(map, 2);
        nearby.findViewById(R.id.iv).performClick();
        nearby.findViewById(R.id.nan).performClick();
        // The nan filter keeps the one nearby rider whose sex is "1", at 31.2301, 121.4701.
        waitForMarkers(map, 1);
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(new LatLng(31.2301, 121.4701), markers.get(0).getPosition());

        // Tapping the avatar opens that rider's data.
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
        float x = (float) (mapView.getWidth() / 2 + 0.0001 * scale);
        // The avatar sits 0.0001° north-east of the centre, so x moves right and y moves up, since
        // screen y grows downward.
        float y = (float) (mapView.getHeight() / 2 - 0.0001 * scale);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap on the marker.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent data = shadowOf(nearby).getNextStartedActivity();
        assertEquals(BikeDataActivity.class.getName(), data.getComponent().getClassName());
        // The data screen receives the tapped rider's server id.
        assertEquals(near, data.getStringExtra("data"));
    }
}
