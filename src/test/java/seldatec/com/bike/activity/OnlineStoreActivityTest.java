/*
 * Exercises the store flow from list to cart. The store list is loaded, and the stub api records a
 * product/index call. Tapping a product row starts the detail screen with its id, two presses of
 * add put the product in the cart twice, and the cart screen then lists it once with a count of
 * two. A second test opens the detail screen for an id the store lacks and checks that add leaves
 * the cart at zero. Each test starts logged in with the cart cleared.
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

import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.util.CarShopManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the store, open a product and put it in the cart. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStoreActivityTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        // Clearing the cart here makes every count asserted below start from zero rather than from
        // items left by an earlier test.
        CarShopManager.getInstance(RuntimeEnvironment.getApplication()).clearAll();
    }

    @Test
    public void productAddedTwiceShowsInCartWithCountTwo() throws Exception {
        final OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class).setup().get();
        final View list = store.findViewById(R.id.ar_online);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(list, "骑行手套") != null;
            }
        });
        // api.calls holds the endpoint paths the app requested, so this proves the rows came from
        // the product/index request.
        assertTrue(api.calls.contains("product/index"));
        tapRow(list, "骑行手套");
        Intent open = shadowOf(store).getNextStartedActivity();
        // In the stub data the 骑行手套 row carries id "2", and the detail screen below is built from
        // this same intent.
        assertEquals("2", open.getStringExtra("id"));

        final GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the loaded price ensures the product data is in place before add is
                // pressed.
                return "￥59.90".equals(((TextView) goods.findViewById(R.id.goods_price)).getText().toString());
            }
        });
        goods.findViewById(R.id.goods_add).performClick();
        goods.findViewById(R.id.goods_add).performClick();
        // Two presses on one product add up to 2 for the logged-in user, and the cart row below
        // shows them as a single entry.
        assertEquals(2, CarShopManager.getInstance(goods).getNumber(MyApplication.user_id));

        goods.findViewById(R.id.goods_cart).performClick();
        Intent cartIntent = shadowOf(goods).getNextStartedActivity();
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, cartIntent).setup().get();
        final ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be unset right after setup, so null is checked before the
                // count. A count of 1 means the two presses share one row.
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
            }
        });
        // The first row is built straight from the adapter to read its title and its "x 2" count
        // text.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("骑行手套", ((TextView) row.findViewById(R.id.item_shop_cart_title)).getText().toString());
        assertEquals("x 2", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void productGoneFromStoreCannotBeAdded() throws Exception {
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        // Id 99 is not in the stub store, so the screen reports the missing product in a toast.
        // The add press after that must leave the cart count at 0.
        waitForToast("商品不存在");
        goods.findViewById(R.id.goods_add).performClick();
        assertEquals(0, CarShopManager.getInstance(goods).getNumber(MyApplication.user_id));
    }
}
