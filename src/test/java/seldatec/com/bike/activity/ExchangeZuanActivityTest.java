/*
 * Tests the ticket-to-diamond exchange screen against the stub server. setUp logs in, sets the
 * server's tickets to 250 and balance to 0, and opens the screen with the same 250 in its extras.
 * enter taps the amount field, types into the dialog that opens and confirms it. One test checks
 * the empty-input warning, the preview for 105 tickets, and the server and screen after a
 * successful exchange. The other test checks refusal when the screen's own count is too small and
 * when only the server's count is.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;

import static org.junit.Assert.assertEquals;

/** Tickets exchange for diamonds at ten for seven; more than held is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeZuanActivityTest extends ShopTestSupport {
    private ExchangeZuanActivity activity;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        serverUser().put("yue_votes", "250");
        serverUser().put("balance", "0");
        // The extras carry the same ticket count as the server, so the screen and the server start
        // in agreement.
        Intent intent = new Intent().putExtra("yue", "250").putExtra("exchange", "175");
        activity = Robolectric.buildActivity(ExchangeZuanActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null when the tree
     * has none.
     */
    private static EditText input(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = input(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void enter(String votes) {
        activity.findViewById(R.id.et).performClick();
        // The field opens a dialog, and the amount is typed into the first EditText of that
        // dialog's window.
        input(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(votes);
        confirm("确定");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeRaisesDiamondsAndLowersTickets() throws Exception {
        activity.findViewById(R.id.button2).performClick();
        waitForToast("请输入悦票数量");
        enter("105");
        // The preview for 105 tickets is 70, and the server's balance below must match it.
        assertEquals("70", text(R.id.tv));
        activity.findViewById(R.id.button2).performClick();
        waitForToast("兑换成功");
        // 250 − 105 = 145: the whole amount entered is taken from the server's tickets.
        assertEquals("145", serverUser().get("yue_votes"));
        assertEquals("70.00", serverUser().get("balance"));
        assertEquals("145", text(R.id.yue));
        assertEquals("98", text(R.id.zuan));
    }

    @Test
    public void moreTicketsThanHeldAreRefused() throws Exception {
        // 300 is more than the 250 the screen holds.
        enter("300");
        activity.findViewById(R.id.button2).performClick();
        waitForToast("余额不足");
        // Clears the recorded toasts, so the next wait can only be met by a new refusal.
        ShadowToast.reset();
        serverUser().put("yue_votes", "40");
        // 200 is within the screen's 250 but above the server's new 40. The wait below checks that
        // the exchange request did reach the server, so the refusal that follows is the server's.
        enter("200");
        activity.findViewById(R.id.button2).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return api.calls.contains("user/exchange_star_diamond");
            }
        });
        waitForToast("余额不足");
        assertEquals("40", serverUser().get("yue_votes"));
        assertEquals("0", serverUser().get("balance"));
        // After a refused exchange the screen still shows the 250 it was opened with.
        assertEquals("250", text(R.id.yue));
    }
}
