/*
 * Tests the ride page of the main screen against the stub API. It covers totals summed from
 * finished rides and a totals reply that arrives after the screen is destroyed. It also checks the
 * outdoor ring, which starts a ride when the profile is complete and otherwise prompts for it.
 * Each test first creates its own rider with a distinct mobile, so rides and profiles are not
 * shared between tests.
 */
package seldatec.com.bike.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeOutActivity;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.activity.PersonMessageActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.util.HttpServiceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BikeFargmentTest extends AppTestBase {

    private static void addRider(String mobile, String weight, String sex) {
        Map<String, Object> profile = new HashMap<>();
        // The nick name takes the mobile from index 9, so 13900000001 gives 骑手01.
        profile.put("nick_name", "骑手" + mobile.substring(9));
        profile.put("body_weight", weight);
        profile.put("sex", sex);
        profile.put("snap", "");
        api.addUser(mobile, "123456", profile);
    }

    /** The main screen after logging in, with the ride page's totals shown. */
    private static MainActivity openDashboard() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The distance label stays empty until the totals reply has been applied.
                return !((TextView) main.findViewById(R.id.mike_distance_tv)).getText().toString().isEmpty();
            }
        });
        return main;
    }

    @Test
    public void dashboardShowsTotalsOfFinishedRides() throws Exception {
        addRider("13900000001", "60.00", "1");
        logIn("13900000001", "123456");
        // These two rides feed the totals asserted below: 10.00 + 22.50 gives 32.50, 1800 + 5400 =
        // 7200 shows as 2.00, and 100.5 + 300 gives 400.5.
        HttpServiceClient.getInstance().bikeFinish(MyApplication.token, "1800", "2", "[]", "100.5", "20.00", "10.00", "0", "android", "1").execute();
        HttpServiceClient.getInstance().bikeFinish(MyApplication.token, "5400", "2", "[]", "300", "15.00", "22.50", "0", "android", "1").execute();
        MainActivity main = openDashboard();
        // The pager opens on the ride page, index 0.
        assertEquals(0, MainActivity.vp.getCurrentItem());
        assertEquals("32.50", ((TextView) main.findViewById(R.id.mike_distance_tv)).getText().toString());
        assertEquals("2.00", ((TextView) main.findViewById(R.id.mike_time_tv)).getText().toString());
        assertEquals("400.5", ((TextView) main.findViewById(R.id.mike_car_tv)).getText().toString());
    }

    @Test
    public void totalsArrivingAfterTheScreenClosedAreDropped() throws Exception {
        addRider("13900000004", "60.00", "1");
        logIn("13900000004", "123456");
        // The stub server answers one call at a time: a call still being sent holds the others
        // back, as a slow network would, until it is dropped.
        Socket slow = new Socket("127.0.0.1", new URL(api.url()).getPort());
        // Only the request line is written and the headers are never ended, so this request stays
        // incomplete and keeps the stub busy.
        slow.getOutputStream().write("POST /a1/ride/index HTTP/1.1\r\n".getBytes("UTF-8"));
        slow.getOutputStream().flush();
        // The pause lets the stub take up the partial request before the activity sends its own.
        Thread.sleep(200);
        // from marks where the activity's calls begin in api.calls.
        final int from = api.calls.size();
        // The activity is destroyed while its ride/index request is still held back.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        slow.close();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callsSince(from).contains("ride/index");
            }
        });
        // Once the request reaches the server, the sleep and the main-looper idle let its late
        // reply reach the destroyed screen; the test passes if nothing throws.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void outdoorRingStartsTheRideWhenProfileIsComplete() throws Exception {
        addRider("13900000002", "60.00", "2");
        logIn("13900000002", "123456");
        MainActivity main = openDashboard();
        main.findViewById(R.id.mike_outdoor_ring_iv).performClick();
        // Running the main looper for 800 ms lets the work delayed after the click run before the
        // started activity is read.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BikeOutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingWeightOpensTheProfilePromptInsteadOfTheRide() throws Exception {
        // A weight of 0.00 counts as missing, so the ring shows the profile prompt.
        addRider("13900000003", "0.00", "1");
        logIn("13900000003", "123456");
        MainActivity main = openDashboard();
        main.findViewById(R.id.mike_outdoor_ring_iv).performClick();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(findText(root, "该功能涉及到性别和体重,请前往补充个人资料") != null);
        findText(root, "确定").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonMessageActivity.class.getName(), next.getComponent().getClassName());
    }
}
