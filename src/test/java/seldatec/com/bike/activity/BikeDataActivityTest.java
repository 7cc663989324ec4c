/*
 * Checks BikeDataActivity against the stub server, seeding users, riders and rooms through
 * SocialTestBase's user, rider, room and idOf helpers. The class-level seed gives the logged-in
 * user one ride created now, one stranger with a signature, and a mutual friend. Each test logs
 * in, opens a homepage by rider id and waits for the nickname before reading other fields, because
 * the page fills in from a network reply.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BikeDataActivityTest extends SocialTestBase {

    /**
     * Runs once per class before any login, so every test sees the same seeded server data. The
     * ride's created time is the current time in seconds.
     */
    @BeforeClass
    public static void riders() {
        Map<String, Object> ride = new LinkedHashMap<>();
        ride.put("created", System.currentTimeMillis() / 1000);
        ride.put("distance", "12.5");
        List<Map<String, Object>> rides = new ArrayList<>();
        rides.add(ride);
        user("13800138000").put("rides", rides);
        rider("13900000001", "山地车阿强").put("signature", "周末骑行");
        // Friendship is stored on both sides, with each user's list holding the other's id.
        rider("13900000008", "老朋友").put("friends", new ArrayList<>(Arrays.asList(idOf("13800138000"))));
        user("13800138000").put("friends", new ArrayList<>(Arrays.asList(idOf("13900000008"))));
    }

    /**
     * Opens a homepage directly with the rider id under INTENT_STRING, without going through the
     * screen that would normally start it.
     */
    private static BikeDataActivity homepage(String id) {
        return Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra(BikeDataActivity.INTENT_STRING, id)).setup().get();
    }

    /** From the ride page's avatar, as the user opens his own homepage. */
    @Test
    public void ownHomepageShowsServerData() throws Exception {
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mike_head_sv).performClick();
        BikeDataActivity page = next(main, BikeDataActivity.class);
        // The avatar passes the logged-in user's id under the key data.
        assertEquals(MyApplication.user_id, page.getIntent().getStringExtra("data"));
        TextView nickname = (TextView) page.findViewById(R.id.nickname);
        waitForText(nickname, "骑友小李");
        // The seeded distance 12.5 is shown with two decimals, and the user's total ranking reads
        // 1.
        assertEquals("12.50", ((TextView) page.findViewById(R.id.today_distance)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.total_ranking)).getText().toString());
        assertEquals("这个人很懒,什么都没有留下...", ((TextView) page.findViewById(R.id.signature)).getText().toString());
        // On the user's own page the edit entry is shown and the follow button is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.guanzhu).getVisibility());
    }

    @Test
    public void unknownRiderShowsServerDown() throws Exception {
        logIn("13800138000", "123456");
        homepage("no-such-id");
        // An id the server does not know ends in the generic server-down toast.
        waitForToast("服务器挂了~~~");
    }

    @Test
    public void followThenUnfollowToggles() throws Exception {
        logIn("13800138000", "123456");
        final BikeDataActivity page = homepage(idOf("13900000001"));
        final TextView fans = (TextView) page.findViewById(R.id.fans_number);
        waitForText((TextView) page.findViewById(R.id.nickname), "山地车阿强");
        TextView button = (TextView) page.findViewById(R.id.guanzhu_text);
        assertEquals("+关注", button.getText().toString());
        assertEquals("0", fans.getText().toString());
        assertEquals("周末骑行", ((TextView) page.findViewById(R.id.signature)).getText().toString());
        assertEquals("暂无排名", ((TextView) page.findViewById(R.id.total_ranking)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.addfriend).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.user_edit).getVisibility());

        page.findViewById(R.id.guanzhu).performClick();
        // The label flips on the click itself, before any reply arrives. The fan count changes
        // only after the server answers, which is why it is waited for.
        assertEquals("已关注", button.getText().toString());
        waitForText(fans, "1");
        // The follow is also checked on the server side, in the user's follows list.
        assertTrue(((List<?>) user("13800138000").get("follows")).contains(idOf("13900000001")));

        page.findViewById(R.id.guanzhu).performClick();
        assertEquals("+关注", button.getText().toString());
        waitForText(fans, "0");
        assertFalse(((List<?>) user("13800138000").get("follows")).contains(idOf("13900000001")));
    }

    @Test
    public void friendsHomepageOffersFollowButNoFriendRequest() throws Exception {
        logIn("13800138000", "123456");
        BikeDataActivity page = homepage(idOf("13900000008"));
        waitForText((TextView) page.findViewById(R.id.nickname), "老朋友");
        assertEquals(View.VISIBLE, page.findViewById(R.id.guanzhu).getVisibility());
        // A mutual friend still gets the follow button but no add-friend entry.
        assertEquals(View.GONE, page.findViewById(R.id.addfriend).getVisibility());
    }

    @Test
    public void riderOnAirShowsTheLiveRoom() throws Exception {
        rider("13900000009", "直播中的阿东");
        // Seeded inside the test rather than in riders(), and before logging in, so the room
        // exists when the homepage first loads.
        room("13900000009", "1", "13800138000", 100);
        logIn("13800138000", "123456");
        BikeDataActivity page = homepage(idOf("13900000009"));
        waitForText((TextView) page.findViewById(R.id.nickname), "直播中的阿东");
        assertEquals(View.VISIBLE, page.findViewById(R.id.live).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_live).getVisibility());
        assertEquals("12人", ((TextView) page.findViewById(R.id.voide_number_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.top_3).getVisibility());
    }
}
