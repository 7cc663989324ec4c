package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.util.CarShopManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 48: the cart; checking out needs a chosen product, and deleting empties it. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest extends ShopTestSupport {
    private CarShopManager cart;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        cart = CarShopManager.getInstance(RuntimeEnvironment.getApplication());
        cart.clearAll();
        cart.inster("1", MyApplication.user_id);
        cart.inster("3", MyApplication.user_id);
    }

    @Test
    public void checkoutNeedsAChoiceAndDeletingEmptiesTheCart() throws Exception {
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final ListView rows = (ListView) activity.findViewById(R.id.lv_cart_num);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
            }
        });
        assertEquals("结算(0)", ((android.widget.TextView) activity.findViewById(R.id.shopping_name_tv)).getText().toString());
        activity.findViewById(R.id.tv_allnum).performClick();
        waitForToast("请至少选择一件商品");

        activity.findViewById(R.id.tv_bianji).performClick();
        rows.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tv_allnum).performClick();
        confirm("确定");
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("1", cart.getList(MyApplication.user_id).get(0).id);

        activity.findViewById(R.id.ll_select_all).performClick();
        activity.findViewById(R.id.tv_allnum).performClick();
        confirm("确定");
        assertTrue(cart.getList(MyApplication.user_id).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shopping_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shopping_car_ll).getVisibility());
    }
}
