/*
 * Tests the featured-video detail screen. setUp goes through the main screen's video tab, clicks
 * the first card, and builds SelectedInfoActivity from the intent that click recorded, storing it
 * in the shared field. Each test then drives that instance. One test checks the title and
 * description, that empty comments are refused, and that a sent comment shows in the list. The
 * other checks that praise counts once and that tapping the video opens the player with path, id
 * and title.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectedInfoActivityTest extends AppTestBase {
    /**
     * Built anew by setUp before each test; all lookups in the tests go through it.
     */
    private SelectedInfoActivity activity;

    /** Opens the first featured video from the main screen's video page. */
    @Before
    public void setUp() throws Exception {
        logIn("13800138000", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.video_rv);
        // The video page loads its cards asynchronously; clicking is safe only once both rows are
        // laid out.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getChildCount() == 2;
            }
        });
        rv.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the detail screen
        // is built by hand from the recorded intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectedInfoActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(SelectedInfoActivity.class, next).setup().get();
        // The comment list gets its adapter only after the details load, so tests start from a
        // filled screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) activity.findViewById(R.id.mp4_info_lv)).getAdapter() != null;
            }
        });
    }

    /**
     * Reads the current text of a TextView on the detail screen by id.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void commentAppearsInListAndEmptyOneIsRefused() throws Exception {
        assertEquals("山间骑行 VR", text(R.id.mp4_info_title));
        assertEquals("跟着车队穿过山谷", text(R.id.selected_info_tv));
        assertEquals("用户评论(0)", text(R.id.mp4_info_conent_size));
        activity.findViewById(R.id.send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The empty comment is refused before any request, so "user/comment" must not be in the
        // call log.
        assertFalse(api.calls.contains("user/comment"));

        ((EditText) activity.findViewById(R.id.mp4_info_et)).setText("风景真好");
        activity.findViewById(R.id.send).performClick();
        final ListView lv = (ListView) activity.findViewById(R.id.mp4_info_lv);
        // Sending is asynchronous; the row appears once the server answers and the list is
        // refreshed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter().getCount() == 1;
            }
        });
        // getView inflates the row on the spot, so its text can be read without the ListView
        // laying it out.
        TextView content = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_mp4_info_content);
        assertEquals("风景真好", content.getText().toString());
        assertEquals("", text(R.id.mp4_info_et));
    }

    @Test
    public void praiseCountsOnceAndPlayOpensThePlayer() throws Exception {
        assertEquals("0", text(R.id.selected_number_tv));
        activity.findViewById(R.id.mp4_info_collect).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(text(R.id.selected_number_tv));
            }
        });
        // A second praise only gives the "already praised" toast; the counter must stay at 1.
        activity.findViewById(R.id.mp4_info_collect).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您已经赞过了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("1", text(R.id.selected_number_tv));

        activity.findViewById(R.id.selected_video_sv).performClick();
        // The player is not started at once, so the main looper is advanced one second before
        // reading the started intent.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveInfoActivity.class.getName(), play.getComponent().getClassName());
        // The "data" extra is a three-item array: file path, video id "1" and title.
        assertArrayEquals(new String[]{"files/featured1.mp4", "1", "山间骑行 VR"}, play.getStringArrayExtra("data"));
        LiveInfoActivity player = Robolectric.buildActivity(LiveInfoActivity.class, play).setup().get();
        assertEquals("山间骑行 VR", ((TextView) player.findViewById(R.id.tx_title)).getText().toString());
    }
}
