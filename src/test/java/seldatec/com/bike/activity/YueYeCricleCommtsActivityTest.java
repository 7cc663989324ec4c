/*
 * Checks that a comment posted from the long-press comment screen appears in its list. OTHER opens
 * a feed holding one post by 13800138000, long-presses the row's comment list, and builds the
 * comment screen from the intent the feed started for a result. Sending empty text is refused,
 * while sending "收到" adds a row with OTHER's nickname and that text.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YueYeCricleCommtsActivityTest extends CircleTestBase {

    @Test
    public void commentFromTheFeedIsListed() throws Exception {
        postAs(tokenOf("13800138000"), "明早六点集合", "");
        logIn(OTHER, "123456");
        YueYeCricleActivity feed = openFeed(1);
        // A long press on the row's comment list starts the comment screen for a result, so the
        // intent is read from the for-result record.
        row(feed, 0).findViewById(R.id.lv_friend_comments).performLongClick();
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        YueYeCricleCommtsActivity screen = Robolectric.buildActivity(YueYeCricleCommtsActivity.class, intent).setup().get();
        final ListView comments = (ListView) screen.findViewById(R.id.cricle_details_commts);
        // The post has no comments yet, so the list starts empty.
        assertEquals(0, comments.getAdapter().getCount());

        // An empty input must only toast and send nothing.
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_lun)).setText("收到");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter().getCount() == 1;
            }
        });
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Rows are rebuilt through the adapter with no recycled view, so the check reads what the
        // adapter produces for position 0.
        assertEquals("骑友小王", text(comments.getAdapter().getView(0, null, comments), R.id.tv_nikename));
        assertEquals("收到", text(comments.getAdapter().getView(0, null, comments), R.id.tv_content));
    }
}
