/*
 * Tests topping up diamonds from a server balance of 120.50 that setUp waits to see on screen.
 * Alipay and WeChat top-ups, and a bare pay_finish call, must all leave the balance as it was.
 * Only with the PaidPayTask shadow does the chosen 30.00 get credited. lastRecharge reads the
 * newest recharge row the server stored.
 */
package seldatec.com.bike.activity;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import seldatec.com.bike.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;

/** A top-up answers unpaid and the diamonds stay; only a test's paying Alipay credits them. */
@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest extends ShopTestSupport {
    private TopUpActivity activity;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        serverUser().put("balance", "120.50");
        activity = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The balance is loaded asynchronously; tests start only once it is shown.
                return "120.50".equals(((TextView) activity.findViewById(R.id.money)).getText().toString());
            }
        });
    }

    private static String text(TopUp_OkActivity done) {
        return ((TextView) done.findViewById(R.id.top_up_Tv)).getText().toString();
    }

    /**
     * Returns the last recharge the server stored; the list must not be empty.
     */
    private static Map<String, Object> lastRecharge() {
        List<Map<String, Object>> recharges = api.seed.get("recharges");
        return recharges.get(recharges.size() - 1);
    }

    @Test
    public void alipayTopUpNeedsAnAmountAndComesBackUnpaid() throws Exception {
        activity.findViewById(R.id.alipay).performClick();
        // With no amount chosen, the pay button only shows a dialog asking for one.
        assertEquals("请选择充值金额", latestDialogMessage());
        activity.findViewById(R.id.tv02).performClick();
        activity.findViewById(R.id.alipay).performClick();
        assertEquals("充值取消", text(opened(activity, TopUp_OkActivity.class)));
        // tv02 stands for 30.00 here; status "1" is what an unpaid recharge keeps.
        assertEquals("30.00", lastRecharge().get("cost"));
        assertEquals("1", lastRecharge().get("status"));
        assertEquals("120.50", serverUser().get("balance"));
    }

    @Test
    public void wechatTopUpComesBackUnpaid() throws Exception {
        // The WeChat path needs this property; it is cleared in finally so later tests do not see
        // it.
        System.setProperty("bike.oauth.WEIXIN", "wx-user");
        try {
            activity.findViewById(R.id.tv04).performClick();
            activity.findViewById(R.id.weixin).performClick();
            WXPayEntryActivity entry = opened(activity, WXPayEntryActivity.class);
            assertEquals("充值取消", text(opened(entry, TopUp_OkActivity.class)));
            assertEquals("120.50", serverUser().get("balance"));
        } finally {
            System.clearProperty("bike.oauth.WEIXIN");
        }
    }

    @Test
    public void payFinishOnTheAppsWordAloneCreditsNothing() throws Exception {
        // Calling the API directly, an unpaid recharge is created and then marked finished with no
        // payment behind it.
        post("stardiamond/pay", "cost", "30", "pay_way", "1");
        post("stardiamond/pay_finish", "id", (String) lastRecharge().get("id"));
        assertEquals("120.50", serverUser().get("balance"));
    }

    @Test
    @Config(shadows = ChoicePaymentActivityTest.PaidPayTask.class)
    public void paidTopUpCreditsDiamonds() throws Exception {
        activity.findViewById(R.id.tv02).performClick();
        activity.findViewById(R.id.alipay).performClick();
        assertEquals("充值成功", text(opened(activity, TopUp_OkActivity.class)));
        assertEquals("150.50", serverUser().get("balance"));
    }
}
