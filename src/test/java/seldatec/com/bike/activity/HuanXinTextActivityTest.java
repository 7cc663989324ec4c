/*
 * Tests the friend-request screen, which is backed by the chat SDK and the local invite table.
 * request logs in as a rider, sends the seed user a request through StartUtils.addContact, waits
 * for the success toast and idles so the notice is delivered. open slides the main screen's
 * message control and waits for the request list to get its adapter. One test accepts a request
 * and checks both riders' server friend lists, the SDK contacts, the local contact list and the
 * friend screen. The other deletes a request through its swipe menu and checks that no contact
 * appears.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.huanxin.ChatTestBase;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import seldatec.com.bike.huanxin.utils.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HuanXinTextActivityTest extends ChatTestBase {

    /** The rider asks the seed user to be friends, as the add-friend button of his page does. */
    private static void request(String mobile, String reason) throws Exception {
        MainActivity main = main(mobile);
        // Sent with the rider's own session token, to the seed user's app id and chat account.
        StartUtils.addContact(main, MyApplication.token, id(SEED), hx(SEED), reason);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Runs the pending main-looper tasks so the request notice is handled before the seed user
        // logs in.
        idle();
    }

    private static HuanXinTextActivity open(MainActivity main) throws Exception {
        slide(main.findViewById(R.id.slideUnlockView_message));
        final HuanXinTextActivity requests = next(main, HuanXinTextActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) requests.findViewById(R.id.list)).getAdapter() != null;
            }
        });
        return requests;
    }

    @Test
    public void requestShowsOnSlideAndAcceptingMakesFriends() throws Exception {
        rider("13900000031", "骑友阿杰");
        request("13900000031", "一起骑车");

        MainActivity main = main(SEED);
        // At least one rather than exactly one, so other unread notices do not fail the check.
        assertTrue(main.getUnreadAddressCountTotal() >= 1);
        HuanXinTextActivity requests = open(main);
        // Opening the screen marks every stored invite as read.
        assertEquals(0, new InviteMessgeDao(requests).getUnreadMessagesCount());
        ListView list = (ListView) requests.findViewById(R.id.list);
        List<String> rows = rows(list);
        // Each row is read as its texts joined by "|": nickname, reason, then the two actions.
        assertEquals("骑友阿杰|一起骑车|同意|删除|", rows.get(0));

        // Clicks every Button in the first row; the result checked below is an accepted request
        // whose row is kept.
        for (View button : all(list.getChildAt(0), android.widget.Button.class)) {
            button.performClick();
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the stub server has recorded the accept call.
                return api.calls.contains("chat/allow_friend");
            }
        });
        idle();
        // The accept action's text changes in place, and the row stays.
        assertEquals("骑友阿杰|一起骑车|已添加|删除|", rows(list).get(0));
        assertTrue(state(SEED, "friends").contains(id("13900000031")));
        assertTrue(state("13900000031", "friends").contains(id(SEED)));
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(hx("13900000031")));
        // granted, he is in the friend list with his nickname
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DemoHelper.getInstance().getContactList().containsKey(hx("13900000031"));
            }
        });
        // The stored contact carries the rider's app id.
        assertEquals(id("13900000031"), DemoHelper.getInstance().getContactList().get(hx("13900000031")).getYe_id());
        SelectFriendActivity friends = friendList(main);
        assertTrue(texts(friends.findViewById(android.R.id.content)).contains("骑友阿杰"));
    }

    @Test
    public void swipeDeleteDropsRequest() throws Exception {
        rider("13900000032", "骑友阿亮");
        request("13900000032", "你好");
        HuanXinTextActivity requests = open(main(SEED));
        ListView list = (ListView) requests.findViewById(R.id.list);
        // The count before can include requests left by other tests, so the checks compare against
        // it.
        int before = list.getAdapter().getCount();
        assertEquals("骑友阿亮|你好|同意|删除|", rows(list).get(0));

        // Opens row 0's swipe menu and taps its first item.
        tapMenu(list, 0, 0);
        assertEquals(before - 1, list.getAdapter().getCount());
        for (String row : rows(list)) {
            assertTrue(row, !row.contains("骑友阿亮"));
        }
        // The invite is removed from the local table as well as from the list.
        assertEquals(before - 1, new InviteMessgeDao(requests).getMessagesList().size());
        idle();
        // Deleting a request adds no contact.
        assertFalse(DemoHelper.getInstance().getContactList().containsKey(hx("13900000032")));
    }
}
