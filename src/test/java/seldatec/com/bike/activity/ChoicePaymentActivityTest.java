/*
 * Tests the payment method screen against the shop test server: setUp logs in, places an order for
 * two items, builds the screen's order bean from the stored order and checks the displayed price.
 * Each test picks a payment method and reads the result screen and the order's status, where "1"
 * means unpaid and "2" paid. Under the default setup both Alipay and WeChat come back unpaid. Only
 * the test configured with PaidPayTask sees a payment confirmed by the server, and a bare
 * pay_finish call from the app is refused.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import seldatec.com.bike.bean.OrderBean;
import seldatec.com.bike.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order answers unpaid; only a test that makes Alipay pay sees it paid. */
@RunWith(RobolectricTestRunner.class)
public class ChoicePaymentActivityTest extends ShopTestSupport {
    /**
     * The assertions read this order's status again after each payment without fetching the order
     * anew.
     */
    private Map<String, Object> order;
    private ChoicePaymentActivity activity;

    /**
     * Alipay as if the user had paid: it answers done and reports the trade paid when the server
     * asks; used only by the tests of the paid branch.
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }

        @Implementation
        protected static boolean paid(String outTradeNo) {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        // The product ids and amounts are comma-terminated lists; this order gives the 119.80
        // total checked below.
        post("product/order", "id", "2,", "amount", "2,", "link_man", "张三", "tel", "13900001111",
                "address", "浙江省杭州市西湖区文三路100号");
        order = orders().get(0);
        OrderBean.DataEntity data = new OrderBean.DataEntity();
        data.setId((String) order.get("id"));
        data.setOrder_no((String) order.get("order_no"));
        data.setPrice((String) order.get("total_fee"));
        // The bean carries the server's id, order number and total, so the screen pays the real
        // stored order.
        Intent intent = new Intent().putExtra("data", data).putExtra("type", 1);
        activity = Robolectric.buildActivity(ChoicePaymentActivity.class, intent).setup().get();
        assertEquals("￥119.80", ((TextView) activity.findViewById(R.id.pay_price_Tv)).getText().toString());
    }

    private static String text(Activity done) {
        return ((TextView) done.findViewById(R.id.top_up_Tv)).getText().toString();
    }

    @Test
    public void alipayComesBackUnpaid() throws Exception {
        activity.findViewById(R.id.pay_ailpay_ll).performClick();
        Activity done = opened(activity, TopUp_OkActivity.class);
        assertEquals("支付取消", text(done));
        // Cancelling leaves the order unpaid but still records Alipay as the chosen payment way.
        assertEquals("1", order.get("status"));
        assertEquals("1", order.get("pay_way"));
    }

    @Test
    public void wechatNeedsWechatThenComesBackUnpaid() throws Exception {
        activity.findViewById(R.id.pay_weipay_ll).performClick();
        // With no WeChat account present, the screen asks for WeChat to be installed and opens
        // nothing.
        waitForToast("请先安装微信");
        // This property supplies a WeChat account; the finally block removes it so other tests run
        // without one.
        System.setProperty("bike.oauth.WEIXIN", "wx-user");
        try {
            activity.findViewById(R.id.pay_weipay_ll).performClick();
            // The WeChat path passes through the WeChat entry screen before reaching the result
            // screen.
            Activity entry = opened(activity, WXPayEntryActivity.class);
            assertEquals("支付取消", text(opened(entry, TopUp_OkActivity.class)));
            assertEquals("1", order.get("status"));
        } finally {
            System.clearProperty("bike.oauth.WEIXIN");
        }
    }

    @Test
    public void payFinishOnTheAppsWordAloneIsRefused() throws Exception {
        post("product/pay_way", "id", (String) order.get("id"));
        // Choosing a pay way and then claiming it finished, with no paid check behind it, leaves
        // the order unpaid.
        post("product/pay_finish", "id", (String) order.get("id"));
        assertEquals("1", order.get("status"));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAlipayIsConfirmedByServer() throws Exception {
        activity.findViewById(R.id.pay_ailpay_ll).performClick();
        Activity done = opened(activity, TopUp_OkActivity.class);
        assertEquals("支付成功", text(done));
        assertEquals("2", order.get("status"));
        // From the success screen the button leads on to the orders screen.
        done.findViewById(R.id.button).performClick();
        assertEquals(MyMakeOrderActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
