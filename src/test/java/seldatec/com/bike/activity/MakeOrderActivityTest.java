/*
 * Walks an order from the shopping cart to payment. setUp logs in and fills the cart. The test
 * then selects all rows and builds MakeOrderActivity three times from the one cart intent. Without
 * an address, paying is refused and no order is stored. With the API unreachable, the total still
 * shows. After an address is posted through the API, paying stores an order with the joined
 * address and the two-decimal total, hands it to the payment screen and empties the cart.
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

import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.OrderBean;
import seldatec.com.bike.util.CarShopManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order made from the cart gets the server's total and leaves the cart. */
@RunWith(RobolectricTestRunner.class)
public class MakeOrderActivityTest extends ShopTestSupport {
    private CarShopManager cart;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        MyApplication.address = "";
        cart = CarShopManager.getInstance(RuntimeEnvironment.getApplication());
        // The cart is emptied first, then product 1 is added twice and product 2 once, which the
        // test expects to show as two rows holding three items.
        cart.clearAll();
        cart.inster("1", MyApplication.user_id);
        cart.inster("1", MyApplication.user_id);
        cart.inster("2", MyApplication.user_id);
    }

    @Test
    public void orderFromCartNeedsAnAddressThenGetsServerTotal() throws Exception {
        final ShoppingCartActivity shop = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Cart rows load asynchronously, so the wait ends once the list's adapter holds the two
        // products.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView rows = (ListView) shop.findViewById(R.id.lv_cart);
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
            }
        });
        shop.findViewById(R.id.ll_select_all).performClick();
        // Select-all counts every item, 2 + 1 = 3, so the checkout label reads 3.
        assertEquals("结算(3)", ((TextView) shop.findViewById(R.id.shopping_name_tv)).getText().toString());
        shop.findViewById(R.id.tv_allnum).performClick();
        // This one intent is reused to build all three order screens below.
        Intent toOrder = shadowOf(shop).getNextStartedActivity();

        final MakeOrderActivity first = Robolectric.buildActivity(MakeOrderActivity.class, toOrder).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥457.9".equals(((TextView) first.findViewById(R.id.make_order_money_tv2)).getText().toString());
            }
        });
        assertEquals(View.VISIBLE, first.findViewById(R.id.wu).getVisibility());
        // the amount stands beside its label in the bottom bar, not at the end of the scrolled list
        assertTrue(first.findViewById(R.id.make_order_money_tv2).getGlobalVisibleRect(new android.graphics.Rect()));
        first.findViewById(R.id.tv_topay).performClick();
        // Paying with no address only shows a toast, and the empty orders() check confirms no
        // order was stored.
        waitForToast("请添加收货地址!");
        assertTrue(orders().isEmpty());

        // without the network the order still shows, and back leaves it
        String url = api.url();
        // Port 1 on the loopback address is used so API requests fail. The old value is saved
        // before and restored after, so the address post and final order below reach the API
        // again.
        System.setProperty("bike.api", "http://127.0.0.1:1/a1/");
        final MakeOrderActivity offline = Robolectric.buildActivity(MakeOrderActivity.class, toOrder).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥457.9".equals(((TextView) offline.findViewById(R.id.make_order_money_tv2)).getText().toString());
            }
        });
        System.setProperty("bike.api", url);
        offline.findViewById(R.id.back).performClick();
        assertTrue(offline.isFinishing());

        // The address is posted through the API, so the third order screen can load it and show
        // the receiver.
        post("user/editAddress", "linkman", "张三", "tel", "13900001111", "province_name", "浙江省",
                "city_name", "杭州市", "region_name", "西湖区", "address", "文三路100号");
        final MakeOrderActivity order = Robolectric.buildActivity(MakeOrderActivity.class, toOrder).setup().get();
        // The wait ends when the address view turns visible, meaning the posted address has
        // loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.findViewById(R.id.you).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("收货人:张三", ((TextView) order.findViewById(R.id.tv_shouhuoren)).getText().toString());
        order.findViewById(R.id.tv_topay).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.isFinishing();
            }
        });
        Intent pay = shadowOf(order).getNextStartedActivity();
        OrderBean.DataEntity made = pay.getParcelableExtra("data");
        // The order handed to payment carries the price with two decimals, 457.90, unlike the
        // 457.9 shown on screen.
        assertEquals("457.90", made.getPrice());
        assertEquals(1, pay.getIntExtra("type", 0));
        Map<String, Object> kept = orders().get(0);
        assertEquals("457.90", kept.get("total_fee"));
        // The stored address is province, city, region and street joined with no separators.
        assertEquals("浙江省杭州市西湖区文三路100号", kept.get("address"));
        // Placing the order removes the bought items from the cart.
        assertTrue(cart.getList(MyApplication.user_id).isEmpty());
    }
}
