package seldatec.com.bike.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.bean.YueYeIntelligentBean;
import seldatec.com.bike.bean.YueYeliveSearchBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YueYeLiveSearchActivityTest extends AppTestBase {

    @Test
    public void talentListAndSearchByName() throws Exception {
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(LiveActivityTest.tapText(main.findViewById(R.id.mine_entries), "搜索主播"));
        final YueYeLiveSearchActivity search = Robolectric.buildActivity(YueYeLiveSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView daren = (ListView) search.findViewById(R.id.lv_daren);
        final ListView found = (ListView) search.findViewById(R.id.lv_search);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return daren.getAdapter() != null;
            }
        });
        assertEquals(12, daren.getAdapter().getCount());
        assertEquals("山道阿飞", ((YueYeIntelligentBean.DataBean) daren.getAdapter().getItem(0)).nickname);

        EditText input = (EditText) search.findViewById(R.id.et_input);
        input.setText("骑");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.getAdapter() != null;
            }
        });
        assertEquals(View.GONE, search.findViewById(R.id.daren).getVisibility());
        assertEquals(4, found.getAdapter().getCount());
        YueYeliveSearchBean.DataBean first = (YueYeliveSearchBean.DataBean) found.getAdapter().getItem(0);
        assertEquals("环湖骑士", first.nickname);
        found.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(BikeDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.id, next.getStringExtra("data"));

        // Emptying the field brings the talent list back.
        input.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.daren).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }
}
