package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.huanxin.ChatTestBase;
import seldatec.com.bike.huanxin.bean.InviteMessage;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import stubserver.ChatRiders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SerchFriendActivityTest extends ChatTestBase {

    @BeforeClass
    public static void homepage() throws Exception {
        ChatRiders.homepageUnlessServed(api);
    }

    private static void type(SerchFriendActivity search, String text) throws Exception {
        final int before = api.calls.size();
        ((EditText) search.findViewById(R.id.et_input)).setText(text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return api.calls.size() > before;
            }
        });
        idle();
    }

    @Test
    public void searchByNickFindsRiderAndOpensHisPage() throws Exception {
        rider("13900000021", "骑友阿龙");
        final SerchFriendActivity search = Robolectric.buildActivity(SerchFriendActivity.class,
                new Intent().putExtra("jia", "1")).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lv_friend);
        type(search, "阿虎");
        assertEquals(0, list.getAdapter().getCount());

        type(search, "阿龙");
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("骑友阿龙"));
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
        ((android.view.View) field(messages(main), "iv_add")).performClick();
        main.findViewById(R.id.pup_friendlist).performClick();
        SelectFriendActivity friends = next(main, SelectFriendActivity.class);
        assertTrue(texts(friends.findViewById(android.R.id.content)).contains("骑友阿鹰"));
        for (android.view.View view : all(friends.findViewById(android.R.id.content), android.widget.TextView.class)) {
            if ("搜索好友".equals(((android.widget.TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        SerchFriendActivity search = next(friends, SerchFriendActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_friend);
        type(search, "阿鹰");
        assertEquals(1, list.getAdapter().getCount());
        type(search, "阿龙");
        assertEquals(0, list.getAdapter().getCount());
        type(search, "阿鹰");
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(hx("13900000024"), intent.getStringExtra("userId"));
    }
}
