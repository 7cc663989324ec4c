/*
 * Exercises the chat-partner settings screen reached from a chat's title bar: the mute toggle, the
 * blacklist, deleting a friend and picking a chat background. The settings helper builds a fresh
 * friendship with the seed user, opens the chat and the details screen, and waits for the nickname
 * to load. Each test then checks both local state (MyApplication fields, the EMClient contact and
 * chat managers) and the fake server, using api.calls offsets so that only calls made after a
 * point are examined.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.huanxin.ChatTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest extends ChatTestBase {

    /** The seed user's chat with a new friend, and its settings screen opened from the title bar. */
    private static UserDetailsActivity settings(String mobile, String nick) throws Exception {
        // The rider is created and befriended with SEED before SEED logs in, so the chat below is
        // with an existing friend.
        rider(mobile, nick);
        friends(mobile, SEED);
        logIn(SEED, "123456");
        // Chatting once, then reopening main and chatting again, makes the second ChatActivity
        // open on an existing conversation whose last message is "在吗"; the blacklist test relies
        // on that message staying last.
        chat(hx(mobile), "你好");
        main(SEED);
        ChatActivity chat = chat(hx(mobile), "在吗");
        // The settings entry is taken to be the last child of the first EaseTitleBar found in the
        // chat's content view.
        ViewGroup bar = (ViewGroup) all(chat.findViewById(android.R.id.content), EaseTitleBar.class).get(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        final UserDetailsActivity details = next(chat, UserDetailsActivity.class);
        // The nickname is filled in after the screen starts, so an empty text view means the user
        // details have not arrived yet.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.user_nickname)).getText().length() > 0;
            }
        });
        return details;
    }

    /**
     * Waits until path appears among the API calls made at or after index from, then idles so the
     * callbacks of that call run before the caller asserts. Passing the size of api.calls taken
     * before the click keeps earlier calls to the same path from satisfying the wait.
     */
    private static void waitForCall(final String path, final int from) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callsSince(from).contains(path);
            }
        });
        idle();
    }

    @Test
    public void muteAndBlacklistSwitch() throws Exception {
        final UserDetailsActivity details = settings("13900000041", "骑友阿辉");
        String friend = hx("13900000041");
        assertEquals("骑友阿辉", ((TextView) details.findViewById(R.id.user_nickname)).getText().toString());

        // The TB toggle adds the friend's chat account to MyApplication.no_accept and a second
        // click removes it, so the toggle must leave no residue.
        details.findViewById(R.id.TB).performClick();
        assertTrue(MyApplication.no_accept.contains(friend));
        details.findViewById(R.id.TB).performClick();
        assertFalse(MyApplication.no_accept.contains(friend));

        // cancelling the dialog changes nothing
        details.findViewById(R.id.TB_hei).performClick();
        tapInDialog("取消");
        assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains(friend));

        // The call count is captured before the click so that waitForCall only accepts the
        // edit_blacklist call this action makes.
        int from = api.calls.size();
        details.findViewById(R.id.TB_hei).performClick();
        tapInDialog("加入黑名单");
        waitForCall("chat/edit_blacklist", from);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.getString(R.string.Move_into_blacklist_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(friend));
        // The server's blacklist for SEED must hold exactly the friend's id, in list form.
        assertEquals("[" + id("13900000041") + "]", state(SEED, "blacklist"));

        // his messages no longer reach the seed user
        logIn("13900000041", "123456");
        // Once the friend is blacklisted, his message must not become the last message of SEED's
        // conversation, so "在吗" from the setup is still expected.
        chat(hx(SEED), "为什么不理我");
        logIn(SEED, "123456");
        assertEquals("在吗", ((com.hyphenate.chat.EMTextMessageBody) EMClient.getInstance().chatManager()
                .getAllConversations().get(friend).getLastMessage().getBody()).getMessage());

        // While the friend is blacklisted, the same TB_hei click opens a dialog whose negative
        // button removes him, and both the chat client and the server list must end up empty.
        from = api.calls.size();
        details.findViewById(R.id.TB_hei).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForCall("chat/edit_blacklist", from);
        assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains(friend));
        assertEquals("[]", state(SEED, "blacklist"));
    }

    @Test
    public void deletingFriendRemovesConversationAndClosesChat() throws Exception {
        UserDetailsActivity details = settings("13900000042", "骑友阿飞");
        String friend = hx("13900000042");
        int from = api.calls.size();
        // Confirming the deletion finishes the screen at once with result code 22, before the
        // server call is even awaited.
        details.findViewById(R.id.delect_friend).performClick();
        tapInDialog("删除好友");
        assertTrue(details.isFinishing());
        assertEquals(22, shadowOf(details).getResultCode());
        waitForCall("chat/delete_friend", from);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deletion must remove the conversation, the chat contact and the friendship on both sides
        // of the server state.
        assertNull(EMClient.getInstance().chatManager().getAllConversations().get(friend));
        assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(friend));
        assertFalse(state(SEED, "friends").contains(id("13900000042")));
        assertFalse(state("13900000042", "friends").contains(id(SEED)));
    }

    @Test
    public void pickedImageBecomesChatBackground() throws Exception {
        UserDetailsActivity details = settings("13900000043", "骑友阿宁");
        String friend = hx("13900000043");
        // Choosing the album option starts a picker, and its intent is kept so results can be
        // delivered back to it.
        details.findViewById(R.id.select_background).performClick();
        tapInDialog("从相册选择");
        Intent picker = shadowOf(details).getNextStartedActivity();

        // nothing picked: nothing set
        int from = api.calls.size();
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<String>()));
        assertFalse(MyApplication.sf.contains(friend));

        // A temporary file with a .png suffix and a few bytes stands in as the picked image; only
        // its path matters to the assertions.
        File image = File.createTempFile("chatbg", ".png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The local path is stored under the friend's chat account in MyApplication.sf, and the
        // upload is saved on the server under the friend's id with a path beginning "files/img".
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(image.getPath(), MyApplication.sf.getString(friend, ""));
        waitForCall("chat/save_chat_background", from);
        Map<?, ?> backgrounds = (Map<?, ?>) api.users.get(SEED).get("chat_background");
        assertTrue(String.valueOf(backgrounds.get(id("13900000043"))).startsWith("files/img"));

        // the chat shows the image kept on the phone without asking the server
        from = api.calls.size();
        // Opening the chat must not call chat/get_chat_background, because the locally stored path
        // already answers it.
        chat(friend, "背景换好了");
        idle();
        assertFalse(callsSince(from).contains("chat/get_chat_background"));
    }
}
