/*
 * Robolectric test that blocks two riders, opens the blacklist screen from the messages page's add
 * menu, and checks its rows and the removal of one of them. Blocking goes through
 * StartUtils.addToBlackList, and each block waits until the recorded API calls include
 * chat/edit_blacklist, so both riders are on the list before the screen opens. The removal is
 * checked in three places: the list's row count and toast, the stored blacklist state for SEED,
 * and the blacklist names in EMClient's contact manager.
 */
package seldatec.com.bike.huanxin.ui;

import android.widget.ListView;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.huanxin.ChatTestBase;
import seldatec.com.bike.huanxin.StartUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest extends ChatTestBase {

    private static void block(MainActivity main, String mobile) throws Exception {
        // The call count before this block makes the wait look only at calls made since, so the
        // first rider's earlier edit_blacklist call cannot satisfy the second rider's wait.
        final int from = api.calls.size();
        StartUtils.addToBlackList(main, hx(mobile), "1", null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callsSince(from).contains("chat/edit_blacklist");
            }
        });
        idle();
    }

    @Test
    public void listsBlockedRidersAndRemovesTheSwipedOne() throws Exception {
        rider("13900000051", "骑友甲");
        rider("13900000052", "骑友乙");
        MainActivity main = main(SEED);
        block(main, "13900000051");
        block(main, "13900000052");

        ((android.view.View) field(messages(main), "iv_add")).performClick();
        main.findViewById(R.id.pup_blacklist).performClick();
        final BlacklistActivity blacklist = next(main, BlacklistActivity.class);
        // The list may be filled after the activity starts, so the test waits for an adapter
        // before it reads any rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return blacklist.findViewById(R.id.black_list) instanceof ListView
                        && ((ListView) blacklist.findViewById(R.id.black_list)).getAdapter() != null;
            }
        });
        final ListView list = (ListView) blacklist.findViewById(R.id.black_list);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("骑友甲|移出|", rows.get(0));
        assertEquals("骑友乙|移出|", rows.get(1));

        // cancelling keeps him blocked
        tapMenu(list, 1, 0);
        tapInDialog("取消");
        assertEquals(2, list.getAdapter().getCount());

        final int from = api.calls.size();
        // Row 1 is 骑友乙, so after confirming, only 骑友甲 should be left as row 0.
        tapMenu(list, 1, 0);
        tapInDialog("确定");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("移出黑名单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("骑友甲|移出|", rows(list).get(0));
        assertEquals("[" + id("13900000051") + "]", state(SEED, "blacklist"));
        // The chat SDK's blacklist is polled rather than read once, since it may change after the
        // row has already gone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !EMClient.getInstance().contactManager().getBlackListUsernames().contains(hx("13900000052"));
            }
        });
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(hx("13900000051")));
    }
}
