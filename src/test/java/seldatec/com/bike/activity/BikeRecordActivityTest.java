/*
 * Seeds twelve finished rides through the HTTP client, then opens the history screen to check
 * paging, newest-first order and the track screen a row opens. Only the last ride carries a track,
 * so the markers, camera and speed checked on the track screen can only come from that ride. The
 * share button is expected to replace the map with a screenshot.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.util.HttpServiceClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BikeRecordActivityTest extends AppTestBase {

    /**
     * The keys are spelled exactly as the app parses them; the first and last points become the
     * start and end markers.
     */
    private static final String TRACK = "[{\"latitude\":31.23,\"lontitude\":121.47,\"speed\":8.0},"
            + "{\"latitude\":31.231,\"lontitude\":121.47,\"speed\":15.0},"
            + "{\"latitude\":31.232,\"lontitude\":121.471,\"speed\":32.0}]";

    /**
     * A 2400-pixel-high list gets view holders for many rows, so rows far down the list can be
     * found.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
    }

    @Test
    public void historyPagesInRidesAndARowShowsItsTrackOnTheMap() throws Exception {
        logIn("13800138000", "123456");
        // Ride i lasts 60·i seconds and covers i km; for i = 12 that is 720 s, which shows as
        // 00:12:00 and "12.00" below.
        for (int i = 1; i <= 12; i++) {
            // execute() runs the call synchronously, so all twelve rides are on the server before
            // the screen opens.
            HttpServiceClient.getInstance().bikeFinish(MyApplication.token, String.valueOf(60 * i), "2", i == 12 ? TRACK : "[]",
                    "10", "16.00", i + ".00", "0", "android", "1").execute();
        }
        BikeRecordActivity history = Robolectric.buildActivity(BikeRecordActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.record_recyclerview);
        // Header and footer rows wrap the records.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Twelve items means ten records plus the header and footer, so the first page
                // holds ten of the twelve rides.
                return list.getAdapter().getItemCount() == 12;
            }
        });
        // Scrolled to the end, the list asks for the next page.
        list.scrollToPosition(11);
        layOut(list);
        // Reporting the scroll as settled at the end is what makes the list ask for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Fourteen items are all twelve rides plus the header and footer.
                return list.getAdapter().getItemCount() == 14;
            }
        });
        list.scrollToPosition(0);
        // Scrolling back and laying out again is needed so that the view holder at position 1
        // exists.
        layOut(list);
        // Newest first: the last ride (12 km, 12 min) heads the list.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("12.00", ((TextView) row.findViewById(R.id.mike_distance_tv)).getText().toString());
        assertEquals("00:12:00", ((TextView) row.findViewById(R.id.mike_time_tv)).getText().toString());

        row.performClick();
        Intent track = shadowOf(history).getNextStartedActivity();
        BikeInfoActivity info = Robolectric.buildActivity(BikeInfoActivity.class, track).setup().get();
        assertEquals("16.00", ((TextView) info.findViewById(R.id.bike_info_speed_tv)).getText().toString());
        // Opened from history, the panel that the just-finished summary shows stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.info_rl).getVisibility());
        AMap map = ((MapView) info.findViewById(R.id.bike_info_map)).getMap();
        List<Marker> markers = map.getMapScreenMarkers();
        // Three track points give two markers: the first and last points; the middle point gets
        // none.
        assertEquals(2, markers.size());
        assertEquals(new LatLng(31.23, 121.47), markers.get(0).getPosition());
        assertEquals(new LatLng(31.232, 121.471), markers.get(1).getPosition());
        // The camera centres on the track's last point at zoom 15.
        assertEquals(new LatLng(31.232, 121.471), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);

        // Sharing takes a screenshot of the map and shows it in the map's place.
        info.findViewById(R.id.mike_info_share).performClick();
        // The screenshot is delivered through the main looper, so it has to be drained before the
        // map's visibility changes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, info.findViewById(R.id.bike_info_map).getVisibility());
    }
}
