/*
 * Tests the friend search screen and the friend request flow against the chat test base. The type
 * helper sets the search text and waits until a new API call is logged, then idles so results
 * reach the list. Opened from a rider's page with "jia" set, a hit opens that rider's page; opened
 * from the friend list, a hit opens a chat. homepage and addFriend each wait on the calls made
 * since they began, so earlier calls cannot satisfy them. The request tests then log in as the
 * other rider, or read server state, to see what arrived.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.huanxin.ChatTestBase;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.huanxin.bean.InviteMessage;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SerchFriendActivityTest extends ChatTestBase {

    /**
     * Typing alone triggers the search; the call count taken beforehand tells when that request
     * has gone out.
     */
    private static void type(SerchFriendActivity search, String text) throws Exception {
        final int before = api.calls.size();
        ((EditText) search.findViewById(R.id.et_input)).setText(text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return api.calls.size() > before;
            }
        });
        // The answer is handled after the call is logged, so the looper is idled before the list
        // is read.
        idle();
    }

    @Test
    public void searchByNickFindsRiderAndOpensHisPage() throws Exception {
        rider("13900000021", "骑友阿龙");
        final SerchFriendActivity search = Robolectric.buildActivity(SerchFriendActivity.class,
                new Intent().putExtra("jia", "1")).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lv_friend);
        type(search, "阿虎");
        // A nickname with no match leaves the adapter empty.
        assertEquals(0, list.getAdapter().getCount());

        type(search, "阿龙");
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("骑友阿龙"));
        // Clicking the single hit opens BikeDataActivity, with the rider's id as its "data" extra.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(BikeDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id("13900000021"), intent.getStringExtra("data"));
    }

    @Test
    public void friendSearchFromFriendListOpensChat() throws Exception {
        rider("13900000024", "骑友阿鹰");
        // he has not asked: only the friend list fetched after login brings him
        friends(SEED, "13900000024");
        MainActivity main = main(SEED);
        SelectFriendActivity friends = friendList(main);
        assertTrue(texts(friends.findViewById(android.R.id.content)).contains("骑友阿鹰"));
        for (android.view.View view : all(friends.findViewById(android.R.id.content), android.widget.TextView.class)) {
            if ("搜索好友".equals(((android.widget.TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        SerchFriendActivity search = next(friends, SerchFriendActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_friend);
        // The list follows each new query: a hit, then no hit, then the same hit again before it
        // is clicked.
        type(search, "阿鹰");
        assertEquals(1, list.getAdapter().getCount());
        type(search, "阿龙");
        assertEquals(0, list.getAdapter().getCount());
        type(search, "阿鹰");
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        // From the friend list, a hit opens a chat keyed by the rider's chat id instead of his
        // page.
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(hx("13900000024"), intent.getStringExtra("userId"));
    }

    /**
     * Builds the rider's page for the given mobile and waits until "live/homepage" is among the
     * calls made since it began.
     */
    private static BikeDataActivity homepage(String mobile) throws Exception {
        final int before = api.calls.size();
        BikeDataActivity page = Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra("data", id(mobile))).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callsSince(before).contains("live/homepage");
            }
        });
        idle();
        return page;
    }

    /**
     * Tapping add fetches the rider's chat id first ("chat/get_hx"); only then is the reason
     * dialog shown. Its first EditText gets the reason, 确定 sends it, and the helper returns once
     * "chat/add_friend" is logged.
     */
    private static void addFriend(BikeDataActivity page, String reason) throws Exception {
        final int before = api.calls.size();
        page.findViewById(R.id.addfriend).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callsSince(before).contains("chat/get_hx");
            }
        });
        idle();
        ((EditText) all(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).get(0)).setText(reason);
        tapInDialog("确定");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callsSince(before).contains("chat/add_friend");
            }
        });
        idle();
    }

    @Test
    public void emptyReasonSendsDefaultRequestThatReachesRider() throws Exception {
        rider("13900000022", "骑友阿豹");
        main(SEED);
        BikeDataActivity page = homepage("13900000022");
        // An empty reason still sends a request; on the rider's side it carries the default reason
        // checked below.
        addFriend(page, "");
        assertEquals(page.getString(R.string.send_successful), ShadowToast.getTextOfLatestToast());
        // a request alone makes no chat contact
        assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(hx("13900000022")));

        // the rider gets the request when he logs in
        logIn("13900000022", "123456");
        List<InviteMessage> requests = new InviteMessgeDao(page).getMessagesList();
        assertEquals(hx(SEED), requests.get(0).getFrom());
        assertEquals("请求加为好友", requests.get(0).getReason());
        assertEquals(1, new InviteMessgeDao(page).getUnreadMessagesCount());
    }

    @Test
    public void askingTwiceOnlyConfirmsTheRequest() throws Exception {
        rider("13900000023", "骑友阿狼");
        main(SEED);
        BikeDataActivity page = homepage("13900000023");
        addFriend(page, "一起骑车吧");
        // The second identical request is only confirmed with the same toast; the rider ends with
        // one stored message.
        addFriend(page, "一起骑车吧");
        assertEquals("发送申请成功", ShadowToast.getTextOfLatestToast());

        logIn("13900000023", "123456");
        assertEquals(1, new InviteMessgeDao(page).getMessagesList().size());
    }

    @Test
    public void askingOneWhoAskedMakesFriendsAtOnce() throws Exception {
        rider("13900000025", "骑友阿鹿");
        MainActivity his = main("13900000025");
        // The rider asks first. The wait below ends once the request shows in SEED's server state,
        // before SEED has seen it.
        StartUtils.addContact(his, MyApplication.token, id(SEED), hx(SEED), "加我");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(SEED, "friend_requests").contains(id("13900000025"));
            }
        });
        assertTrue(!state(SEED, "friends").contains(id("13900000025")));

        main(SEED);
        // SEED asking back turns the pending request into a friendship on both sides and removes
        // it from friend_requests.
        addFriend(homepage("13900000025"), "好的");
        assertTrue(state(SEED, "friends").contains(id("13900000025")));
        assertTrue(state("13900000025", "friends").contains(id(SEED)));
        assertTrue(!state(SEED, "friend_requests").contains(id("13900000025")));
    }
}
