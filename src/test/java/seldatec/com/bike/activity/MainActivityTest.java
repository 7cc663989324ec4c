/*
 * Checks that the last entries on MainActivity's mine page start nothing until a touch gesture on
 * the window, and that afterwards they open the circle and wallet screens.
 */
package seldatec.com.bike.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * The qualifiers fix the screen at 480 by 800 dp, so the touch at x 240, y 700 lands centred
     * horizontally and near the bottom edge.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void minePageScrollsToItsLastRows() throws Exception {
        MainActivity main = LiveActivityTest.openMain("13800138000");
        tap(main.findViewById(R.id.tab_mine));
        View entries = main.findViewById(R.id.mine_entries);
        tap(findText(entries, "骑行圈"));
        // Before the touch, the same tap records no started screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        touch(main.getWindow().getDecorView(), 240, 700, 100);
        tap(findText(entries, "骑行圈"));
        assertEquals(YueYeCricleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(findText(entries, "我的钱包"));
        assertEquals(MyMoneyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
