/*
 * Tests the followers and follows lists reached from 小王's homepage, on social data seeded once per
 * class. 阿花 follows 小王, and 小王 follows both 阿花 and the seed rider, so the page shows 1 follower
 * and 2 follows. wangsHomepage logs in as the seed rider and opens that page. row waits until a
 * nickname shows in a list and returns its TextView. The tests cover the followers row and its
 * click, following from the follows list, and the refusal to follow oneself.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FansListActivityTest extends SocialTestBase {

    @BeforeClass
    public static void riders() {
        rider("13900000002", "公路车小王");
        // The signature set here is the content line checked in the followers row.
        rider("13900000003", "骑友阿花").put("signature", "爱骑车");
        // The id lists are wrapped in ArrayList because Arrays.asList is fixed-size and a follow
        // action adds to these lists.
        user("13900000003").put("follows", new ArrayList<>(Arrays.asList(idOf("13900000002"))));
        user("13900000002").put("follows", new ArrayList<>(Arrays.asList(idOf("13900000003"), idOf("13800138000"))));
    }

    /** Logs in as the seed rider and opens 小王's homepage. */
    private static BikeDataActivity wangsHomepage() throws Exception {
        logIn("13800138000", "123456");
        BikeDataActivity page = Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra("data", idOf("13900000002"))).setup().get();
        waitForText((TextView) page.findViewById(R.id.nickname), "公路车小王");
        return page;
    }

    private static TextView row(final View list, final String nick) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(list, nick) != null;
            }
        });
        return findText(list, nick);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fansListShowsFollowersAndOpensTheirHomepage() throws Exception {
        BikeDataActivity page = wangsHomepage();
        // 1: only 阿花 follows 小王.
        assertEquals("1", ((TextView) page.findViewById(R.id.fans_number)).getText().toString());
        page.findViewById(R.id.fans).performClick();
        FansListActivity fans = next(page, FansListActivity.class);
        TextView ahua = row(fans.findViewById(R.id.listview), "骑友阿花");
        assertEquals("爱骑车", ((TextView) ((View) ahua.getParent()).findViewById(R.id.content)).getText().toString());
        // The seed rider is followed by 小王 but does not follow him, so the seed rider is not in
        // this list.
        assertNull(findText(fans.findViewById(R.id.listview), "骑友小李"));
        // Lets the rows lay out. With native graphics and a 480dp-wide screen, getLineCount comes
        // from real text measurement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The nickname fits on one line.
        assertEquals(1, ahua.getLineCount());
        ((View) ahua.getParent()).performClick();
        Intent intent = shadowOf(fans).getNextStartedActivity();
        assertEquals(BikeDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(idOf("13900000003"), intent.getStringExtra("data"));
    }

    @Test
    public void followsListFollowsARider() throws Exception {
        BikeDataActivity page = wangsHomepage();
        // 2: 小王 follows 阿花 and the seed rider.
        assertEquals("2", ((TextView) page.findViewById(R.id.follow_number)).getText().toString());
        page.findViewById(R.id.focus).performClick();
        FansFocusActivity follows = next(page, FansFocusActivity.class);
        View ahua = (View) row(follows.findViewById(R.id.listview), "骑友阿花").getParent();
        // 阿花 has one follower (小王) and 0 tickets.
        assertEquals("1粉丝  0悦票", ((TextView) ahua.findViewById(R.id.content)).getText().toString());
        // Hidden because the seed rider does not yet follow 阿花.
        assertEquals(View.GONE, ahua.findViewById(R.id.iv_select).getVisibility());
        ahua.findViewById(R.id.iv_focus).performClick();
        waitForToast("关注成功");
        assertTrue(((List<?>) user("13800138000").get("follows")).contains(idOf("13900000003")));
        // The row is looked up again because the list can rebind its rows after the follow.
        ahua = (View) row(follows.findViewById(R.id.listview), "骑友阿花").getParent();
        assertEquals(View.VISIBLE, ahua.findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void followingOneselfIsRefused() throws Exception {
        BikeDataActivity page = wangsHomepage();
        page.findViewById(R.id.focus).performClick();
        FansFocusActivity follows = next(page, FansFocusActivity.class);
        // The seed rider shows up in 小王's follows list, so the row has the seed rider's own follow
        // button.
        View me = (View) row(follows.findViewById(R.id.listview), "骑友小李").getParent();
        me.findViewById(R.id.iv_focus).performClick();
        waitForToast("不能关注自己");
        // The refused follow leaves the button shown.
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_focus).getVisibility());
    }
}
