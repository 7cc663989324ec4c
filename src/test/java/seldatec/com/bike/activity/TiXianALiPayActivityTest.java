/*
 * Tests withdrawing cash to Alipay from a server balance of 88.00. The withdrawal screen is opened
 * from TiXianActivity, and the SMS code is read from the server. The test then checks in order
 * that a wrong code is refused, that an amount above the balance is refused, and that 50 succeeds
 * and lowers the cash. The records screen, opened from the same start screen, then lists the
 * withdrawal as pending.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawing cash to Alipay needs the SMS code; the withdrawal shows in the records. */
@RunWith(RobolectricTestRunner.class)
public class TiXianALiPayActivityTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        // The server's cash must match the "yue" extra below so the shown and checked balances
        // agree.
        serverUser().put("cash", "88.00");
    }

    /**
     * Sets the text of an input on the withdrawal screen by id.
     */
    private static void type(TiXianALiPayActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void withdrawalWithRightCodeLowersCashAndIsRecorded() throws Exception {
        TiXianActivity start = Robolectric.buildActivity(TiXianActivity.class,
                new Intent().putExtra("yue", "88.00")).setup().get();
        start.findViewById(R.id.toAlipay).performClick();
        final TiXianALiPayActivity activity = opened(start, TiXianALiPayActivity.class);
        assertEquals("现金账户余额：88.00元", ((TextView) activity.findViewById(R.id.yue)).getText().toString());
        assertEquals(PHONE, ((TextView) activity.findViewById(R.id.phone)).getText().toString());

        // 100 exceeds the 88.00 balance, so once the code is right this amount is refused for lack
        // of funds.
        type(activity, R.id.cash, "100");
        type(activity, R.id.name, "李四");
        type(activity, R.id.alipay_account, "13900001111");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.get_code).getVisibility());
        activity.findViewById(R.id.get_code).performClick();
        // The code is sent asynchronously; the test waits until the server has one for this phone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountApi.sms(api, PHONE) != null;
            }
        });
        String code = AccountApi.sms(api, PHONE);

        // The wrong code's first digit always differs from the real one's: a code starting with
        // "1" gets "200000", any other gets "100000".
        type(activity, R.id.code, code.startsWith("1") ? "200000" : "100000");
        activity.findViewById(R.id.button).performClick();
        waitForToast("验证码错误");
        type(activity, R.id.code, code);
        activity.findViewById(R.id.button).performClick();
        waitForToast("现金余额不足");
        // A refused withdrawal leaves the server's cash unchanged.
        assertEquals("88.00", serverUser().get("cash"));

        type(activity, R.id.cash, "50");
        activity.findViewById(R.id.button).performClick();
        waitForToast("提现成功");
        // 88.00 - 50 = 38.00 on the server, and the withdrawal screen closes.
        assertEquals("38.00", serverUser().get("cash"));
        assertTrue(activity.isFinishing());

        start.findViewById(R.id.jilu).performClick();
        TiXianJiLuActivity records = opened(start, TiXianJiLuActivity.class);
        final ListView list = (ListView) records.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("50.00", ((TextView) row.findViewById(R.id.cash)).getText().toString());
        // The new record shows the amount with two decimals and the status 处理中.
        assertEquals("处理中", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }
}
