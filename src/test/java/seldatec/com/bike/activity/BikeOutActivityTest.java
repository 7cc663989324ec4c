/*
 * Runs an outdoor ride in Robolectric, with location fixes supplied through the JVM-wide
 * "bike.location" property and time moved forward by advancing the main looper. The first test
 * finishes the ride and follows it to the summary screen and then into the history list. The
 * second test uses a token the server refuses and checks that the ride screen stays open behind
 * the login-expired dialog. The property is cleared after each test so that no track carries over;
 * logIn and waitFor come from AppTestBase.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.BikeFinishBean;
import seldatec.com.bike.bean.LatLngBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BikeOutActivityTest extends AppTestBase {

    /**
     * System properties outlive a single test, so without this a later test would replay this
     * test's fixes.
     */
    @After
    public void clearLocation() {
        System.clearProperty("bike.location");
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rideAlongTheTrackIsUploadedAndListedInHistory() throws Exception {
        // Four fixes about 11 m apart, one every 2 s.
        System.setProperty("bike.location", "31.2300,121.4700;31.2301,121.4700;31.2302,121.4700;31.2303,121.4700");
        logIn("13800138000", "123456");
        final BikeOutActivity ride = Robolectric.buildActivity(BikeOutActivity.class).setup().get();
        // Four fixes two seconds apart span three gaps, so six seconds are needed to consume them
        // all, which gives the 00:00:06 reading.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("00:00:06", text(ride, R.id.bike_out_time));
        // Each step is 0.0001° of latitude, about 11 m, so three steps come to about 33 m and show
        // as 0.03 km.
        assertEquals("0.03公里", text(ride, R.id.bike_out_distance));
        // About 33 m in 6 s is roughly 5.5 m/s, close to 20 km/h, which fits the 19.91 shown.
        assertEquals("19.91公里/小时", text(ride, R.id.bike_out_speed));

        ride.findViewById(R.id.bike_out_finish).performClick();
        // The finish click leads to an upload, so the test polls until the screen closes instead
        // of asserting straight away.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ride.isFinishing();
            }
        });
        Intent info = shadowOf(ride).getNextStartedActivity();
        assertEquals(BikeInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1", info.getStringExtra("type"));
        // Every one of the four fixes, not only the endpoints, travels to the summary as the
        // track.
        assertEquals(4, ((List<LatLngBean>) info.getSerializableExtra("data")).size());
        assertEquals("0.03", ((BikeFinishBean.DataEntity) info.getSerializableExtra("bean")).getTotal());
        // The summary is built from the very intent the ride screen sent, so it sees exactly the
        // extras checked above.
        BikeInfoActivity summary = Robolectric.buildActivity(BikeInfoActivity.class, info).setup().get();
        assertEquals("00:00:06", text(summary, R.id.bike_info_time));
        // Reached straight after a ride, the summary shows this panel; opened from history it
        // stays GONE.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.info_rl).getVisibility());
        assertEquals("0.03", text(summary, R.id.mike_info_total_tv));

        final BikeRecordActivity history = Robolectric.buildActivity(BikeRecordActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.record_recyclerview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three items means the one uploaded ride plus the header and footer rows that
                // wrap the records.
                return list.getAdapter().getItemCount() == 3;
            }
        });
        // Without a measure and layout pass the RecyclerView creates no view holders, and the
        // lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 0 is the header, so position 1 is the newest ride.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("0.03", ((TextView) row.findViewById(R.id.mike_distance_tv)).getText().toString());
        assertEquals("00:00:06", ((TextView) row.findViewById(R.id.mike_time_tv)).getText().toString());
        // Only a non-empty calorie value is required, not a particular figure.
        assertTrue(((TextView) row.findViewById(R.id.mike_calorie_tv)).getText().length() > 0);
    }

    @Test
    public void refusedUploadKeepsTheRideOpen() throws Exception {
        System.setProperty("bike.location", "31.2300,121.4700;31.2301,121.4700");
        // No logIn call is made here; the server rejects this token when the finish click uploads
        // the ride.
        MyApplication.token = "expired";
        final BikeOutActivity ride = Robolectric.buildActivity(BikeOutActivity.class).setup().get();
        // Two fixes need a single two-second gap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ride.findViewById(R.id.bike_out_finish).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录已失效，请重新登录".equals(latestDialogMessage());
            }
        });
        // When the server refuses the upload the ride neither finishes nor moves on to the
        // summary.
        assertFalse(ride.isFinishing());
        assertNull(shadowOf(ride).getNextStartedActivity());
    }
}
