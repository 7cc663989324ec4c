/*
 * Tests the chat screen on top of ChatTestBase, whose helpers create riders, make them friends,
 * open the main screen for a user and open a chat that sends a given text. It checks that blank
 * text is not sent, that a message reaches the friend and is marked read once the friend opens the
 * chat, that the title button leads to friend settings whose result closes the chat, and that a
 * background stored only on the server is fetched. api.calls records every server request, so
 * callsSince can check requests made after a given point.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.huanxin.ChatTestBase;
import seldatec.com.bike.util.HttpServiceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ChatTestBase {

    private static ListView messageList(Activity chat) {
        // The first ListView under the content view is taken as the message list.
        return (ListView) all(chat.findViewById(android.R.id.content), ListView.class).get(0);
    }

    @Test
    public void emptyTextIsNotSentAndTextReachesFriend() throws Exception {
        rider("13900000011", "骑友小周");
        friends("13900000011", SEED);
        main(SEED);
        ChatActivity chat = chat(hx("13900000011"), "   ");
        assertEquals(0, messageList(chat).getAdapter().getCount());
        // The conversation exists after the attempt with spaces only, but it holds no message.
        assertEquals(null, EMClient.getInstance().chatManager().getAllConversations().get(hx("13900000011")).getLastMessage());

        chat = chat(hx("13900000011"), "周末去骑行吗");
        List<String> rows = rows(messageList(chat));
        assertEquals(1, rows.size());
        assertEquals("骑友小李: 周末去骑行吗|", rows.get(0));

        // Logging in as the friend reads the same exchange from the receiving side.
        logIn("13900000011", "123456");
        EMConversation received = EMClient.getInstance().chatManager().getAllConversations().get(hx(SEED));
        assertEquals(1, received.getUnreadMsgCount());
        ChatActivity reply = chat(hx(SEED), "好的");
        // Opening the chat with the sender resets the unread count from 1 to 0.
        assertEquals(0, received.getUnreadMsgCount());
        // Two messages: the one received and the reply.
        assertEquals(2, messageList(reply).getAdapter().getCount());
    }

    @Test
    public void titleButtonOpensFriendSettingsAndDeletionClosesChat() throws Exception {
        rider("13900000012", "骑友小吴");
        friends("13900000012", SEED);
        main(SEED);
        // The number of calls so far marks a starting point, so only requests made by this chat
        // are counted.
        final int before = api.calls.size();
        ChatActivity chat = chat(hx("13900000012"), "hi");
        // Waiting for the background request lets the screen finish setting up before the title
        // bar is inspected.
        waitFor(() -> callsSince(before).contains("chat/get_chat_background"));

        ViewGroup bar = (ViewGroup) all(chat.findViewById(android.R.id.content), EaseTitleBar.class).get(0);
        // The title bar's right-hand button is its last child.
        View right = bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(hx("13900000012"), intent.getStringExtra("username"));

        // A result code of 22 from friend settings closes the chat and passes the same code on.
        shadowOf(chat).receiveResult(intent, 22, null);
        assertTrue(chat.isFinishing());
        assertEquals(22, shadowOf(chat).getResultCode());
    }

    @Test
    public void backgroundKeptOnServerIsShown() throws Exception {
        rider("13900000013", "骑友小郑");
        friends("13900000013", SEED);
        main(SEED);
        // chosen on another phone: the server has it, this phone has not
        HttpServiceClient.getInstance().set_background(MyApplication.token, id("13900000013"), "files/chat13.png").execute();
        // Removing the local copy forces the screen to ask the server, as a phone that never chose
        // this background would.
        MyApplication.sf.edit().remove(hx("13900000013")).commit();
        final int from = api.calls.size();
        chat(hx("13900000013"), "看看背景");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requesting the file path shows that the image itself is downloaded, not only
                // looked up.
                return callsSince(from).contains("files/chat13.png");
            }
        });
        assertTrue(callsSince(from).contains("chat/get_chat_background"));
    }
}
