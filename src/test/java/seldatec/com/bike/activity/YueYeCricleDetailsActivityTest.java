/*
 * Covers the post details screen: post content, images and place, comments and replies with their
 * chat notices, comment deletion, likes with the liker list, and the map opened from the place
 * name. Posts and a first comment are put on the fake server through call before login. Screens
 * are then built from intents recorded by Robolectric, and each asynchronous change is awaited on
 * the list count, a view state or the author's command-message list.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.cricle_ye.MultiImageView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YueYeCricleDetailsActivityTest extends CircleTestBase {

    /** The comment row's text at position i, and the row itself (as the list builds it). */
    private static View comment(ListView comments, int i) {
        // Passing null as the convertView makes the adapter build a fresh row, so its text
        // reflects the current data.
        return comments.getAdapter().getView(i, null, comments);
    }

    /**
     * The visible comment text is the first child of the row's content group, which for a reply
     * includes the "回复 name:" prefix.
     */
    private static String commentText(ListView comments, int i) {
        return ((TextView) ((ViewGroup) comment(comments, i).findViewById(R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void detailsShowPostAndTakeCommentsRepliesAndLikes() throws Exception {
        String mine = tokenOf("13800138000");
        postAs(mine, "西山骑行", "香山公园");
        // The new post's id is taken from the first item of a one-item first page, so the post
        // must be the newest.
        @SuppressWarnings("unchecked")
        String id = (String) ((java.util.Map<String, Object>) ((java.util.List<?>) call("topic/index", "token", mine,
                "page", "1", "size", "1").get("data")).get(0)).get("id");
        // An empty to_user_id makes this a plain comment from OTHER rather than a reply, giving
        // the details screen one comment to start with.
        call("user/comment", "token", tokenOf(OTHER), "type", "1", "content", "带上我", "fk_id", id, "to_user_id", "");
        logIn("13800138000", "123456");
        chatLogIn((String) api.users.get("13800138000").get("hx_account"));
        YueYeCricleActivity feed = openFeed(feedSize());
        // The all_view click starts the details screen for a result, and that intent is used to
        // build it.
        row(feed, 0).findViewById(R.id.all_view).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        final YueYeCricleDetailsActivity details = Robolectric.buildActivity(YueYeCricleDetailsActivity.class, intent).setup().get();
        final View screen = details.getWindow().getDecorView();
        // Details load after the screen starts; the "1条评论" count is the signal that the post and
        // its comment have arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1条评论".equals(text(screen, R.id.comm_num));
            }
        });
        assertEquals("西山骑行", postText(screen));
        // The post holds two images, shown as two children of the first child of MultiImageView.
        assertEquals(2, ((ViewGroup) ((MultiImageView) screen.findViewById(R.id.show_images)).getChildAt(0)).getChildCount());
        assertEquals("香山公园", text(screen, R.id.tv_tonowmap));

        final ListView comments = (ListView) screen.findViewById(R.id.cricle_details_commts);
        final EditText input = (EditText) screen.findViewById(R.id.et_lun);
        // An empty input is refused with a toast before any comment is sent.
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) comment(comments, 0).findViewById(R.id.content)).getChildAt(0).performClick();
        // Tapping someone else's comment turns the input into a reply, shown by the hint naming
        // that rider.
        assertEquals("回复 骑友小王:", input.getHint().toString());
        input.setText("好的");
        // a reply on one's own post still tells the rider replied to
        final List<EMMessage> told = EMClient.getInstance().chatManager().getCmdMessages((String) api.users.get(OTHER).get("hx_account"));
        final int before = told.size();
        // The wait needs both a second row and a new command message for OTHER, since the list and
        // the notice update separately.
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter().getCount() == 2 && told.size() > before;
            }
        });
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("回复 骑友小王:好的", commentText(comments, 1));
        // The notice action leads with a space and uses a full-width colon after "评论", so the
        // expected text must keep both.
        assertEquals(" 悦野骑行圈:评论：骑友小李 好的", ((EMCmdMessageBody) told.get(before).getBody()).action());

        ((ViewGroup) comment(comments, 1).findViewById(R.id.content)).getChildAt(0).performClick();
        // Tapping one's own reply opens the delete dialog, and ye_1 confirms it, leaving only the
        // original comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.ye_1).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter().getCount() == 1;
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("带上我", commentText(comments, 0));

        // The like is shown when no_zan becomes hidden; the liker list opened from zan_more must
        // then count one person.
        screen.findViewById(R.id.iv_zan).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.no_zan).getVisibility() == View.GONE;
            }
        });
        screen.findViewById(R.id.zan_more).performClick();
        YueYeCricleZanlistActivity likers = Robolectric.buildActivity(YueYeCricleZanlistActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("1人赞了", text(likers.getWindow().getDecorView(), R.id.title_zan_num));

        // A second tap on iv_zan withdraws the like and brings no_zan back.
        screen.findViewById(R.id.iv_zan).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.no_zan).getVisibility() == View.VISIBLE;
            }
        });

        // The place name opens ShowMapActivity, whose first marker must sit at the post's stored
        // coordinates.
        screen.findViewById(R.id.tv_tonowmap).performClick();
        ShowMapActivity map = Robolectric.buildActivity(ShowMapActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.show_map);
        assertEquals(new LatLng(39.992, 116.188), mapView.getMap().getMapScreenMarkers().get(0).getPosition());
    }

    @Test
    public void commentOnAnothersPostTellsTheAuthor() throws Exception {
        // OTHER writes the post, so the viewer is commenting on someone else's post and the delete
        // control must stay hidden.
        postAs(tokenOf(OTHER), "求带路", "");
        logIn("13800138000", "123456");
        chatLogIn((String) api.users.get("13800138000").get("hx_account"));
        YueYeCricleActivity feed = openFeed(feedSize());
        // The to_commt control also opens the details screen for a result.
        row(feed, 0).findViewById(R.id.to_commt).performClick();
        YueYeCricleDetailsActivity details = Robolectric.buildActivity(YueYeCricleDetailsActivity.class,
                shadowOf(feed).getNextStartedActivityForResult().intent).setup().get();
        final View screen = details.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait checks both that the input exists and that the post text has loaded
                // before typing.
                return screen.findViewById(R.id.et_lun) != null && "求带路".equals(postText(screen));
            }
        });
        assertEquals(View.GONE, screen.findViewById(R.id.del_tv).getVisibility());
        ((EditText) screen.findViewById(R.id.et_lun)).setText("跟我走");
        final List<EMMessage> told = EMClient.getInstance().chatManager().getCmdMessages((String) api.users.get(OTHER).get("hx_account"));
        final int before = told.size();
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return told.size() > before;
            }
        });
        // A plain comment sends the author the same notice format as a reply, with the commenter's
        // nickname and the text.
        assertEquals(" 悦野骑行圈:评论：骑友小李 跟我走", ((EMCmdMessageBody) told.get(before).getBody()).action());
    }
}
