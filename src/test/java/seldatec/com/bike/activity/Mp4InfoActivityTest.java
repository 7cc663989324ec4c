/*
 * Follows a user video from the main screen's video tab into its detail screen and exercises it.
 * The video list is opened from the main screen, its first row is clicked, and the detail screen
 * is checked for title, uploader, play count and video count. An empty comment is refused without
 * a request. Collecting and uncollecting go through the report menu and are verified by counting
 * favourites on a freshly built MyVideoActivity. The uploader row opens OtherVideoActivity, and a
 * collect made with a bad token ends in a toast.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Mp4InfoActivityTest extends AppTestBase {

    /** Taps "collect" (or "uncollect") in the report menu and waits for the answer's message. */
    private static void collect(Mp4InfoActivity activity, final String message) throws Exception {
        // The report button opens a dialog menu, and clicking its report_l item sends the request.
        // The wait ends only when the latest dialog shows the given text, so callers pass the
        // success message they expect.
        activity.findViewById(R.id.report).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.report_l).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.equals(latestDialogMessage());
            }
        });
    }

    /** The number of videos on the favourites page of my videos, once loaded. */
    private static int favourites() throws Exception {
        // A new MyVideoActivity is built on each call so the favourites are fetched afresh. The
        // wait ends once the collect fragment's list view has an adapter, and the count is read
        // from the fragment's list field.
        final MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) mine.myCollectVideoFragment.getView().findViewById(R.id.fragment_listView)).getAdapter() != null;
            }
        });
        return mine.myCollectVideoFragment.list.size();
    }

    @Test
    public void userVideoIsCollectedAndUncollected() throws Exception {
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        main.findViewById(R.id.video_users).performClick();
        // Clicking the users entry only records an intent, so the list screen is built from it by
        // hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        final Mp4ListActivity list = Robolectric.buildActivity(Mp4ListActivity.class, next).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.mp4_recyclerview);
        // Position 1 is the first video, and waiting for its view holder makes sure the row is
        // laid out before it is clicked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the list's own header and footer come around the two videos
                return rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(1) != null;
            }
        });
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Advances the main looper's clock by one second and runs the tasks then due, so any
        // delayed start from the click has happened before the intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(Mp4InfoActivity.class.getName(), next.getComponent().getClassName());
        final Mp4InfoActivity activity = Robolectric.buildActivity(Mp4InfoActivity.class, next).setup().get();
        final TextView number = (TextView) activity.findViewById(R.id.mp4_info_munber);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13次播放".equals(number.getText().toString());
            }
        });
        assertEquals("周末环湖", ((TextView) activity.findViewById(R.id.mp4_info_title)).getText().toString());
        assertEquals("骑友小李", ((TextView) activity.findViewById(R.id.mp4_info_name)).getText().toString());
        assertEquals("2条视频", ((TextView) activity.findViewById(R.id.mp4_info_mp4s)).getText().toString());
        activity.findViewById(R.id.send).performClick();
        // An empty comment is refused with a toast, and api.calls shows that no comment request
        // was sent.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(api.calls.contains("user/comment"));

        // Collect and then uncollect move the favourites count from 1 to 0.
        collect(activity, "收藏成功");
        assertEquals(1, favourites());
        collect(activity, "取消收藏成功");
        assertEquals(0, favourites());

        // the uploader's row opens the uploader's videos
        activity.findViewById(R.id.mp4_info_my_rl).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherVideoActivity.class.getName(), next.getComponent().getClassName());
        OtherVideoActivity other = Robolectric.buildActivity(OtherVideoActivity.class, next).setup().get();
        final RecyclerView videos = (RecyclerView) other.findViewById(R.id.mp4_recyclerview);
        // The count is the same four seen on the uploader's list earlier in this test.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videos.getAdapter().getItemCount() == 4;
            }
        });
        assertEquals("我的视频", ((TextView) other.findViewById(R.id.title_tl)).getText().toString());

        // a refused collect shows the server's message
        MyApplication.token = "expired";
        // With the token replaced, the menu path is followed here directly rather than through
        // collect, because this answer arrives as a toast, not a dialog.
        activity.findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_l).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
