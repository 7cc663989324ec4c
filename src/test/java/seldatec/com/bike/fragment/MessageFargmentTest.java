/*
 * Tests the message page of the main screen, built on ChatTestBase's chat setup. It covers a
 * conversation row from a rider, a click on one's own conversation, swipe delete with the unread
 * badge, the plus menu, scanning a rider's id, and the chat-server error bar. The chat kit's views
 * have no ids, so the tests reach the list, the add button and the error bar through fields of the
 * MessageFargment. Rows are compared as the texts of each row joined by "|".
 */
package seldatec.com.bike.fragment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.activity.ChatActivity;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.activity.ScanActiviy;
import seldatec.com.bike.activity.SerchFriendActivity;
import seldatec.com.bike.huanxin.ChatTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFargmentTest extends ChatTestBase {

    private static ListView list(MainActivity main) throws Exception {
        // Reads the fragment's conversationListView field.
        return field(messages(main), "conversationListView");
    }

    @Test
    public void messageFromRiderShowsWithNickAndUnreadCount() throws Exception {
        rider("13900000001", "骑友阿强");
        friends("13900000001", SEED);
        logIn("13900000001", "123456");
        // Logged in as the rider, this sends a message to the seed user, whose main screen is then
        // opened to see it.
        chat(hx(SEED), "明天一起骑车");

        MainActivity main = main(SEED);
        List<String> rows = list(main).getAdapter().getCount() > 0 ? rows(list(main)) : null;
        String row = null;
        for (String r : rows) {
            if (r.contains("骑友阿强")) {
                row = r;
            }
        }
        // The row reads nick, last message and unread count 1 in that order, and the row text is
        // the failure message.
        assertTrue(row, row.startsWith("骑友阿强|明天一起骑车|1|"));
        TextView label = (TextView) main.findViewById(R.id.unread_msg_number);
        // The badge may also count other unread conversations, so only at least one is required.
        assertTrue(Integer.parseInt(label.getText().toString()) >= 1);

        // The row's index in the laid-out list is used as the click position.
        list(main).performItemClick(null, rows.indexOf(row), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(hx("13900000001"), intent.getStringExtra("userId"));
    }

    @Test
    public void ownConversationOnlyToasts() throws Exception {
        logIn(SEED, "123456");
        chat(hx(SEED), "备忘");
        MainActivity main = main(SEED);
        List<String> rows = rows(list(main));
        int mine = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains("备忘")) {
                mine = i;
            }
        }
        list(main).performItemClick(null, mine, 0);
        // Clicking one's own conversation starts nothing and shows the Cant_chat_with_yourself
        // toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeDeleteRemovesConversation() throws Exception {
        rider("13900000002", "骑友阿伟");
        friends("13900000002", SEED);
        logIn("13900000002", "123456");
        chat(hx(SEED), "在吗");
        MainActivity main = main(SEED);
        List<String> rows = rows(list(main));
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains("骑友阿伟")) {
                row = i;
            }
        }
        // Each row carries its swipe menu, whose 删除 text comes last in the joined texts.
        assertTrue(rows.get(row).endsWith("删除|"));
        int label = Integer.parseInt(((TextView) main.findViewById(R.id.unread_msg_number)).getText().toString());

        // Taps the row's first menu item, 删除.
        tapMenu(list(main), row, 0);
        idle();
        assertNull(EMClient.getInstance().chatManager().getAllConversations().get(hx("13900000002")));
        for (String r : rows(list(main))) {
            assertFalse(r, r.contains("骑友阿伟"));
        }
        TextView after = (TextView) main.findViewById(R.id.unread_msg_number);
        // A hidden badge counts as zero, so deleting the only unread conversation expects label -
        // 1 = 0.
        assertEquals(label - 1, after.getVisibility() == android.view.View.VISIBLE ? Integer.parseInt(after.getText().toString()) : 0);
    }

    @Test
    public void plusMenuOpensAddFriendSearch() throws Exception {
        MainActivity main = main(SEED);
        android.view.View menu = main.findViewById(R.id.message_pupwindow);
        assertEquals(android.view.View.GONE, menu.getVisibility());
        ((android.view.View) field(messages(main), "iv_add")).performClick();
        assertEquals(android.view.View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.pup_addfriend).performClick();
        assertEquals(android.view.View.GONE, menu.getVisibility());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SerchFriendActivity.class.getName(), intent.getComponent().getClassName());
        // The add-friend screen is started with the "jia" extra set to "1".
        assertEquals("1", intent.getStringExtra("jia"));
    }

    @Test
    public void scanOpensThePageOfTheScannedRider() throws Exception {
        rider("13900000003", "骑友阿彬");
        MainActivity main = main(SEED);
        ((android.view.View) field(messages(main), "iv_add")).performClick();
        main.findViewById(R.id.pup_saoyisao).performClick();
        ScanActiviy scan = next(main, ScanActiviy.class);
        android.view.View root = scan.findViewById(android.R.id.content);
        android.widget.Button ok = (android.widget.Button) all(root, android.widget.Button.class).get(0);
        ok.performClick();
        // Pressing the button while the field is empty starts nothing.
        assertNull(shadowOf(scan).getNextStartedActivity());

        ((android.widget.EditText) all(root, android.widget.EditText.class).get(0)).setText(id("13900000003"));
        // Once the rider's id is typed, the scan screen opens BikeDataActivity with that id as
        // "data".
        ok.performClick();
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(BikeDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id("13900000003"), intent.getStringExtra("data"));
    }

    @Test
    public void errorBarShowsWhileChatServerIsDownAndGoesOnReconnect() throws Exception {
        logIn(SEED, "123456");
        // The static flag is set before the screen is built, so the message page shows its error
        // bar from the start.
        MyApplication.isEaseMobDown = true;
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.View bar = field(messages(main), "errorItemContainer");
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());

        // Logging in again clears the flag and hides the bar on the same screen.
        logIn(SEED, "123456");
        assertFalse(MyApplication.isEaseMobDown);
        assertEquals(android.view.View.GONE, bar.getVisibility());
    }
}
