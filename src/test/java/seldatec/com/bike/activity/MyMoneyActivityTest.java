/*
 * Checks that the wallet overview shows the balances stored on the server and passes the right
 * ones on to the exchange, withdrawal and top-up screens. setUp writes five balance fields onto
 * the logged-in user's server map. The test waits for the first balance to appear, then clicks
 * each link and reads the extras of the activity it started.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;

import static org.junit.Assert.assertEquals;

/** The wallet overview shows the server's balances and leads on. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        // serverUser() is the user's server-side map, so these values only reach the page through
        // its own request.
        Map<String, Object> user = serverUser();
        user.put("balance", "120.50");
        user.put("yue_votes", "255");
        user.put("month_yue_votes", "30");
        user.put("cash", "88.00");
        user.put("cash_total", "200.00");
    }

    private static String text(MyMoneyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsServerBalances() throws Exception {
        final MyMoneyActivity activity = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The balance is loaded asynchronously; once it shows, the other four fields are
                // expected to be set too.
                return "120.50".equals(text(activity, R.id.money));
            }
        });
        assertEquals("255", text(activity, R.id.yue));
        assertEquals("30", text(activity, R.id.shouyi));
        assertEquals("88.00", text(activity, R.id.xj_yue));
        assertEquals("200.00", text(activity, R.id.xj_shouyi));

        activity.findViewById(R.id.exchange).performClick();
        // opened() follows the activity the click started, and its intent carries the values
        // passed on.
        Intent exchange = opened(activity, ExchangeZuanActivity.class).getIntent();
        assertEquals("255", exchange.getStringExtra("yue"));
        // The exchange screen receives "255" as yue and "175" as exchange, so the test pins the
        // exchangeable amount the app computes.
        assertEquals("175", exchange.getStringExtra("exchange"));
        activity.findViewById(R.id.tixian).performClick();
        // The withdrawal screen receives the cash balance, 88.00, and not the main balance.
        assertEquals("88.00", opened(activity, TiXianActivity.class).getIntent().getStringExtra("yue"));
        activity.findViewById(R.id.my_money_in).performClick();
        opened(activity, TopUpActivity.class);
    }
}
