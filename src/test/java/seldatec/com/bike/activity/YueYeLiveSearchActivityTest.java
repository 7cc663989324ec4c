/*
 * Drives the talent search screen end to end under Robolectric. After logging in, the test builds
 * the main screen from the intent that login started and taps the entry that starts the search
 * screen. It then checks the talent list, the follow mark, search by name, opening a result, and
 * the 清空 and 取消 controls. Each step reads views of the activity built just before it, so the steps
 * must run in this order.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.bean.YueYeIntelligentBean;
import seldatec.com.bike.bean.YueYeliveSearchBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YueYeLiveSearchActivityTest extends AppTestBase {

    /**
     * The qualifier gives a 480 by 800 dp window, so views get real widths for the width checks at
     * the end.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void talentListAndSearchByName() throws Exception {
        logIn("13800138000", "123456");
        // The login screen's next started intent is replayed to build the main activity, so the
        // main activity receives whatever extras login passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(LiveActivityTest.tapText(main.findViewById(R.id.mine_entries), "搜索主播"));
        final YueYeLiveSearchActivity search = Robolectric.buildActivity(YueYeLiveSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView daren = (ListView) search.findViewById(R.id.lv_daren);
        final ListView found = (ListView) search.findViewById(R.id.lv_search);
        // The talent adapter is read only after it has been set, which happens once the list reply
        // has arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return daren.getAdapter() != null;
            }
        });
        assertEquals(12, daren.getAdapter().getCount());
        assertEquals("山道阿飞", ((YueYeIntelligentBean.DataBean) daren.getAdapter().getItem(0)).nickname);
        // a followed talent keeps its followed mark when the row is drawn again
        int row = 0;
        // Finds the first talent whose follow_status is "0". The loop has no bound, so the stub
        // data must hold such a row among the twelve.
        while (!"0".equals(((YueYeIntelligentBean.DataBean) daren.getAdapter().getItem(row)).follow_status)) {
            row++;
        }
        daren.getAdapter().getView(row, null, daren).findViewById(R.id.attention).performClick();
        // getView with a null convert view inflates a new row, so these checks see state kept in
        // the item rather than in a reused row view.
        View redrawn = daren.getAdapter().getView(row, null, daren);
        assertEquals(View.GONE, redrawn.findViewById(R.id.attention).getVisibility());
        assertEquals(View.VISIBLE, redrawn.findViewById(R.id.right).getVisibility());

        EditText input = (EditText) search.findViewById(R.id.et_input);
        input.setText("骑");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.getAdapter() != null;
            }
        });
        // Typing hides the talent panel, and the stub search for this character gives four
        // results.
        assertEquals(View.GONE, search.findViewById(R.id.daren).getVisibility());
        assertEquals(4, found.getAdapter().getCount());
        YueYeliveSearchBean.DataBean first = (YueYeliveSearchBean.DataBean) found.getAdapter().getItem(0);
        assertEquals("环湖骑士", first.nickname);
        found.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(BikeDataActivity.class.getName(), next.getComponent().getClassName());
        // The result's id travels as the "data" extra of the started intent.
        assertEquals(first.id, next.getStringExtra("data"));

        // 清空 by the field empties it and brings the talent list back; 取消 closes the screen.
        input.setText("阿");
        // Moves the main looper's clock forward 100 ms so the work posted by the text change runs
        // before the clear control is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView clear = findText(search.getWindow().getDecorView(), "清空");
        assertTrue(clear.getWidth() > 0);
        tap(clear);
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.daren).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
        assertFalse(search.isFinishing());
        // A zero width after the tap shows the clear control has collapsed now that the field is
        // empty.
        assertEquals(0, clear.getWidth());
        tap(findText(search.getWindow().getDecorView(), "取消"));
        assertTrue(search.isFinishing());
    }
}
