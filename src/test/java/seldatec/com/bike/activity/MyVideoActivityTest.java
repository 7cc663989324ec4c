/*
 * Checks the "my videos" screen: deleting one of the user's own videos and removing every
 * favourite at once, each confirmed against the server through the app's own HTTP client. setUp
 * logs in, opens the screen from the main page's entry, and waits until both fragments, own videos
 * and favourites, have list adapters. delete() goes through the screen's delete flow for one
 * fragment: the empty attempt, choosing rows, then the confirmation dialog.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.bean.YueYeMyVideoBean;
import seldatec.com.bike.util.HttpServiceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest extends AppTestBase {
    /**
     * setUp assigns the screen before each test, and batchUncollectEmptiesFavourites assigns it
     * again when it calls setUp a second time.
     */
    private MyVideoActivity activity;

    /** Opens my videos from the main screen's own page and waits for both lists. */
    @Before
    public void setUp() throws Exception {
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup entries = (ViewGroup) main.findViewById(R.id.mine_entries);
        find(entries, "我的视频").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent must point at MyVideoActivity; the activity is then built from that
        // intent.
        assertEquals(MyVideoActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(MyVideoActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both fragments load their lists separately, so the test waits for both adapters.
                return list(activity.myVideoFragment.getView()).getAdapter() != null
                        && list(activity.myCollectVideoFragment.getView()).getAdapter() != null;
            }
        });
    }

    private static ListView list(View page) {
        return (ListView) page.findViewById(R.id.fragment_listView);
    }

    /**
     * Depth-first search for the first view, in child order, whose text equals the given string;
     * since buttons are TextViews this also finds dialog buttons. It returns null when nothing
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check in the loop condition lets a plain View end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Tries a delete with nothing picked, picks the rows and confirms the delete dialog. */
    private void delete(View page, int... rows) {
        page.findViewById(R.id.delect).performClick();
        // Deleting with nothing chosen is refused with this toast before any row is picked.
        assertEquals("请选择需要删除的视频!", ShadowToast.getTextOfLatestToast());
        ListView lv = list(page);
        // With no row numbers given, the select-all control picks every row.
        if (rows.length == 0) {
            page.findViewById(R.id.select_all).performClick();
        }
        for (int row : rows) {
            // Each row is picked through the list's item click, passing a freshly built row view
            // and using the row number as the id.
            lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        }
        page.findViewById(R.id.delect).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation is the latest dialog, and its button is found by the label "确定".
        find(confirm.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void deleteRemovesPickedVideo() throws Exception {
        final ListView lv = list(activity.myVideoFragment.getView());
        assertEquals(2, lv.getAdapter().getCount());
        // the page's own edit label shows as soon as its videos are listed
        assertEquals(View.VISIBLE, activity.my_video_edit_tv.getVisibility());
        assertEquals(View.GONE, activity.my_collect_video_edit_tv.getVisibility());
        activity.my_video_edit_tv.performClick();
        delete(activity.myVideoFragment.getView(), 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter().getCount() == 1;
            }
        });
        assertEquals("第一次爬坡", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_my_title_tv)).getText().toString());
        // The server's own list is read back through the client: one video is left, the one with
        // id "1".
        List<YueYeMyVideoBean.DataBean> left = HttpServiceClient.getInstance().user_videolist(MyApplication.token, "", "").execute().body().data;
        assertEquals(1, left.size());
        assertEquals("1", left.get(0).id);
    }

    @Test
    public void batchUncollectEmptiesFavourites() throws Exception {
        String ids = "";
        for (Mp4ListBean.DataEntity video : HttpServiceClient.getInstance().mp4List("", "1", "10").execute().body().getData()) {
            // The ids are joined with commas: "" becomes "a", then "a,b", and so on, with no
            // trailing comma.
            ids += (ids.isEmpty() ? "" : ",") + video.getId();
        }
        // All the listed videos are added as favourites in one call, which must answer "ok".
        assertEquals("ok", HttpServiceClient.getInstance().collect(MyApplication.token, "1", ids).execute().body().getStatus());
        // setUp runs again so that a newly built screen loads the new favourites.
        setUp();
        final ListView lv = list(activity.myCollectVideoFragment.getView());
        // The favourites list holds one row per id sent.
        assertEquals(ids.split(",").length, lv.getAdapter().getCount());
        // Switching to the favourites tab shows that tab's edit label.
        activity.mycollctvideo_rl.performClick();
        assertEquals(View.VISIBLE, activity.my_collect_video_edit_tv.getVisibility());
        activity.my_collect_video_edit_tv.performClick();
        // No rows are given, so delete() uses select all.
        delete(activity.myCollectVideoFragment.getView());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter().getCount() == 0;
            }
        });
        assertTrue(HttpServiceClient.getInstance().user_collect(MyApplication.token).execute().body().data.isEmpty());
        // Emptying the favourites leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
