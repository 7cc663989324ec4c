/*
 * Logs in, opens AddCarActivity from the main screen's mine entries, and checks that tapping rl3
 * and then rl2 leaves only add2 visible, so each kind choice replaces the previous one. It then
 * opens BandBikeSuccessActivity from the entry showing 绑定成功 and checks only that it sets up.
 */
package seldatec.com.bike.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest extends AppTestBase {

    @Test
    public void bikeKindIsAOneOfThreeChoice() throws Exception {
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.findViewById(R.id.mine_entries), "添加车辆").performClick();
        // Built from the intent MainActivity recorded, so the screen receives the same extras it
        // would in the app.
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.rl3).performClick();
        add.findViewById(R.id.rl2).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.add1).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.add2).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.add3).getVisibility());

        findText(main.findViewById(R.id.mine_entries), "绑定成功").performClick();
        Robolectric.buildActivity(BandBikeSuccessActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }
}
