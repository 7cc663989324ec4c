/*
 * Tests the shopping cart screen against a cart seeded with products "1" and "3" for the logged-in
 * user. One test checks that checkout needs a chosen row, that edit mode turns the same button
 * into delete after a 确定 confirmation, and that deleting everything shows the empty view. The
 * other, on a fixed screen size so taps land on laid-out rows, checks that each row's tick raises
 * the count and total. It also checks that tapping elsewhere on a row opens that product's
 * details.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.util.CarShopManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart; checking out needs a chosen product, and deleting empties it. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest extends ShopTestSupport {
    /**
     * The app's cart store; setUp refills it and the test reads it to see what deletion left.
     */
    private CarShopManager cart;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        cart = CarShopManager.getInstance(RuntimeEnvironment.getApplication());
        // The cart is emptied first so each test starts with exactly the two products added below.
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
        // With nothing ticked the checkout count reads 0, and checkout is refused with a toast.
        assertEquals("结算(0)", ((android.widget.TextView) activity.findViewById(R.id.shopping_name_tv)).getText().toString());
        activity.findViewById(R.id.tv_allnum).performClick();
        waitForToast("请至少选择一件商品");

        // After tv_bianji, tv_allnum deletes the chosen rows once 确定 is confirmed.
        activity.findViewById(R.id.tv_bianji).performClick();
        rows.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tv_allnum).performClick();
        confirm("确定");
        assertEquals(1, rows.getAdapter().getCount());
        // The row at position 0 held product "3", so product "1" is what remains.
        assertEquals("1", cart.getList(MyApplication.user_id).get(0).id);

        activity.findViewById(R.id.ll_select_all).performClick();
        activity.findViewById(R.id.tv_allnum).performClick();
        confirm("确定");
        assertTrue(cart.getList(MyApplication.user_id).isEmpty());
        // An empty cart shows the empty message and hides the cart layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shopping_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shopping_car_ll).getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void eachRowsTickCountsItAndTheRestOpensTheProduct() throws Exception {
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final ListView rows = (ListView) activity.findViewById(R.id.lv_cart);
        // Drops the main-screen intent left by the login, so the null check below sees only what
        // the ticks start.
        shadowOf(activity).getNextStartedActivity(); // the log-in's main screen
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        });
        // Each tick adds its row: 结算(1) after the first, 结算(2) and the two prices' total after the
        // second.
        tap(rows.getChildAt(0).findViewById(R.id.iv_select));
        assertEquals("结算(1)", ((TextView) activity.findViewById(R.id.shopping_name_tv)).getText().toString());
        tap(rows.getChildAt(1).findViewById(R.id.iv_select));
        assertEquals("结算(2)", ((TextView) activity.findViewById(R.id.shopping_name_tv)).getText().toString());
        assertEquals("￥234.0", ((TextView) activity.findViewById(R.id.shopping_all)).getText().toString());
        // Ticking opens nothing; only the tap on the product's name below starts an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        tap(findText(rows, "骑行头盔"));
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The name tapped belongs to product "1", whose id the details screen receives.
        assertEquals("1", product.getStringExtra("id"));
    }
}
