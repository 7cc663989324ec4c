/*
 * Tests the ranking of riders who gave to another rider's room, using riders and rooms seeded once
 * per class through SocialTestBase. ranking logs in as the seed rider, opens the target's homepage
 * by id, waits for the nickname, taps fans_list and returns the started ranking screen. The first
 * test checks the order, the per-giver sums, the total and the click through to a giver's
 * homepage. The second test checks that a rider with no givers gets the empty placeholder.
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

import java.util.concurrent.Callable;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FansContributionListActivityTest extends SocialTestBase {

    @BeforeClass
    public static void riders() {
        rider("13900000004", "主播小美");
        rider("13900000005", "骑友大刘");
        rider("13900000006", "新人小周");
        room("13900000004", "0", "13900000005", 60, "13800138000", 520);
        room("13900000004", "0", "13900000005", 6);
    }

    private static FansContributionListActivity ranking(String mobile, String nick) throws Exception {
        logIn("13800138000", "123456");
        BikeDataActivity page = Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra("data", idOf(mobile))).setup().get();
        waitForText((TextView) page.findViewById(R.id.nickname), nick);
        page.findViewById(R.id.fans_list).performClick();
        // next, from the base class, builds the activity that the homepage started.
        return next(page, FansContributionListActivity.class);
    }

    @Test
    public void rankingListsGiversBiggestFirst() throws Exception {
        final FansContributionListActivity list = ranking("13900000004", "主播小美");
        final View lv = list.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(lv, "骑友大刘") != null;
            }
        });
        // 586 = 520 + 66, the sum of both givers' totals.
        assertNotNull(findText(lv, "586"));
        // The seed rider's row, with 520, is ranked first.
        View first = (View) findText(lv, "骑友小李").getParent();
        assertEquals("贡献：520", ((TextView) first.findViewById(R.id.content)).getText().toString());
        View second = (View) findText(lv, "骑友大刘").getParent();
        // 66 = 60 + 6, taken from the two seeded rooms.
        assertEquals("贡献：66", ((TextView) second.findViewById(R.id.content)).getText().toString());
        // The placeholder stays hidden when there are givers.
        assertEquals(View.GONE, list.findViewById(R.id.sr_nothing).getVisibility());
        ((View) first.getParent().getParent()).performClick();
        // The click goes to the row's item view, two levels above the name's parent, and it opens
        // the giver's homepage with the giver's id.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BikeDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(idOf("13800138000"), intent.getStringExtra("data"));
    }

    @Test
    public void noGiversShowsEmptyPlaceholder() throws Exception {
        final FansContributionListActivity list = ranking("13900000006", "新人小周");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.sr_nothing).getVisibility() == View.VISIBLE;
            }
        });
    }
}
