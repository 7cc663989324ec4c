/*
 * Checks the ride-circle feed: liking another rider's post, and deleting one's own post. Posts are
 * created directly on the fake server through CircleTestBase helpers before the feed opens, and
 * the rows are read back through row, text and postText. The like test also logs into chat, so the
 * like can be seen as a command message sent to the post's author.
 */
package seldatec.com.bike.activity;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class YueYeCricleActivityTest extends CircleTestBase {

    @Test
    public void likeTogglesAndTellsTheAuthor() throws Exception {
        // OTHER posts first and the viewer logs into both the app and chat, so the like notice has
        // a chat account to reach.
        postAs(tokenOf(OTHER), "今天骑了五十公里", "香山公园");
        logIn("13800138000", "123456");
        chatLogIn((String) api.users.get("13800138000").get("hx_account"));
        final YueYeCricleActivity feed = openFeed(1);
        assertEquals("今天骑了五十公里", postText(row(feed, 0)));
        assertEquals("骑友小王", text(row(feed, 0), R.id.tv_nikename));
        // The row must span the list's full width, and the delete control stays hidden on a post
        // that is not the viewer's own.
        assertEquals(list(feed).getWidth(), row(feed, 0).getWidth());
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.del_tv).getVisibility());
        assertEquals("点赞", text(row(feed, 0), R.id.zan_num));

        // The author's command-message list is sampled before the click, so the wait can detect
        // the one new notice by index before.
        final List<EMMessage> told = EMClient.getInstance().chatManager().getCmdMessages((String) api.users.get(OTHER).get("hx_account"));
        final int before = told.size();
        row(feed, 0).findViewById(R.id.yueye_zan_ll).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count and the notice may arrive in either order, so the wait needs both; a
                // zero count shows the "点赞" label instead of a number.
                return "1".equals(text(row(feed, 0), R.id.zan_num)) && told.size() > before;
            }
        });
        assertEquals("骑行圈评论:骑友小李 赞了你", ((EMCmdMessageBody) told.get(before).getBody()).action());

        // A second click withdraws the like and the label returns to "点赞".
        row(feed, 0).findViewById(R.id.yueye_zan_ll).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "点赞".equals(text(row(feed, 0), R.id.zan_num));
            }
        });
    }

    @Test
    public void ownPostIsDeletedOnlyWhenConfirmed() throws Exception {
        logIn("13800138000", "123456");
        // The post is created after login with the viewer's own token, and feedSize() makes
        // openFeed expect every post on the server.
        postAs(tokenOf("13800138000"), "要删掉的动态", "");
        final YueYeCricleActivity feed = openFeed(feedSize());
        final int before = list(feed).getAdapter().getItemCount();
        assertEquals("要删掉的动态", postText(row(feed, 0)));
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.address_now).getVisibility());

        // The ye_2 button in the delete dialog cancels, so the adapter count must not change.
        row(feed, 0).findViewById(R.id.del_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ye_2).performClick();
        assertEquals(before, list(feed).getAdapter().getItemCount());

        // ye_1 confirms the deletion: the list loses one item and the server's first page (size
        // 10) shrinks by the same one.
        row(feed, 0).findViewById(R.id.del_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ye_1).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(feed).getAdapter().getItemCount() == before - 1;
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, ((List<?>) call("topic/index", "token", tokenOf("13800138000"), "page", "1", "size", "10").get("data")).size());
    }
}
