/*
 * Checks the ride-circle message centre that lists likes and comments on the viewer's posts. Likes
 * and comments are made on the fake server by OTHER, and the feed's header then shows the count of
 * new messages. The message list must show one row per notice, and clicking a row opens the post
 * details for a result; a notice about a deleted post toasts and the details screen closes itself.
 * Rows are found by the crile_name view, because the list may hold children that are not notices.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YueYeCricleMessageActivityTest extends CircleTestBase {

    /**
     * Only laid-out children are scanned, so the result covers the rows the RecyclerView has
     * attached, not every adapter item.
     */
    private static java.util.List<View> rows(RecyclerView list) {
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a crile_name view are skipped, so headers or footers never count as
            // notice rows.
            if (list.getChildAt(i).findViewById(R.id.crile_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void authorSeesTheCommentAndLikeAndOpensThePost() throws Exception {
        final String mine = tokenOf("13800138000");
        postAs(mine, "夜骑长安街", "");
        // The id of the newest post is read from a one-item first page, so this post must be the
        // latest.
        @SuppressWarnings("unchecked")
        String id = (String) ((Map<String, Object>) ((java.util.List<?>) call("topic/index", "token", mine,
                "page", "1", "size", "1").get("data")).get(0)).get("id");
        String other = tokenOf(OTHER);
        // One comment and one like from OTHER should yield two new notices for the author.
        call("user/comment", "token", other, "type", "1", "content", "路线不错", "fk_id", id, "to_user_id", "");
        call("topic/praise", "token", other, "topic_id", id);
        logIn("13800138000", "123456");
        final YueYeCricleActivity feed = openFeed(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header text counts the new notices, so it must read 2 once both are fetched.
                return "骑行圈(2条新消息)".equals(text(feed.getWindow().getDecorView(), R.id.cricle_message));
            }
        });
        // Clicking the header starts the message screen for a result, and that intent is used to
        // build it.
        feed.findViewById(R.id.cricle_message).performClick();
        Intent toMessages = shadowOf(feed).getNextStartedActivityForResult().intent;
        YueYeCricleMessageActivity messages = Robolectric.buildActivity(YueYeCricleMessageActivity.class, toMessages).setup().get();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == 2;
            }
        });
        // The test expects the like notice first and the comment second; only the like row shows
        // the zan view.
        View like = rows(list).get(0);
        View comment = rows(list).get(1);
        assertEquals("骑友小王", text(like, R.id.crile_name));
        assertEquals(View.VISIBLE, like.findViewById(R.id.zan).getVisibility());
        assertEquals("路线不错", text(comment, R.id.crile_content));

        // Clicking a comment notice opens the post details for a result with request code 6 and
        // "message_comment" under intent_isMoreCommt.
        comment.findViewById(R.id.item).performClick();
        ShadowActivity.IntentForResult toPost = shadowOf(messages).getNextStartedActivityForResult();
        assertEquals(6, toPost.requestCode);
        assertEquals("message_comment", toPost.intent.getStringExtra(YueYeCricleDetailsActivity.intent_isMoreCommt));
        final YueYeCricleDetailsActivity details = Robolectric.buildActivity(YueYeCricleDetailsActivity.class, toPost.intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Opening the details appears to affect the unread count on the server, so the
                // wait polls topic_notice_num until it reports "1".
                return "1".equals(CircleTestBase.call("topic/topic_notice_num", "token", mine).get("data"));
            }
        });
        assertEquals("1条评论", text(details.getWindow().getDecorView(), R.id.comm_num));
    }

    @Test
    public void noticeOfDeletedPostSaysSo() throws Exception {
        String mine = tokenOf("13800138000");
        postAs(mine, "马上删", "");
        @SuppressWarnings("unchecked")
        String id = (String) ((Map<String, Object>) ((java.util.List<?>) call("topic/index", "token", mine,
                "page", "1", "size", "1").get("data")).get(0)).get("id");
        // The like is made before the post is deleted, so the notice outlives its post.
        call("topic/praise", "token", tokenOf(OTHER), "topic_id", id);
        call("topic/delete", "token", mine, "topic_id", id);
        logIn("13800138000", "123456");
        // The message screen is built directly, with no intent, after login.
        YueYeCricleMessageActivity messages = Robolectric.buildActivity(YueYeCricleMessageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows(list).isEmpty();
            }
        });
        // Clicking the notice toasts that the post is gone, yet a details screen is still started
        // for a result.
        rows(list).get(0).findViewById(R.id.item).performClick();
        assertEquals("对方已删除", ShadowToast.getTextOfLatestToast());
        final YueYeCricleDetailsActivity details = Robolectric.buildActivity(YueYeCricleDetailsActivity.class,
                shadowOf(messages).getNextStartedActivityForResult().intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The details screen finishes itself once it finds the post is missing, and its
                // toast replaces the earlier one.
                return details.isFinishing();
            }
        });
        assertEquals("该动态已删除", ShadowToast.getTextOfLatestToast());
    }
}
