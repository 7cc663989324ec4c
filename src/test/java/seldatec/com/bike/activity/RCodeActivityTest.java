/*
 * Gives the stub user an avatar URL, logs in and opens the QR card from the main screen's 我的二维码
 * entry. It checks that the card shows the user's nickname and that its head image points at that
 * URL.
 */
package seldatec.com.bike.activity;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RCodeActivityTest extends SocialTestBase {

    @Test
    public void qrCardShowsUsersPictureAndName() throws Exception {
        // The snap URL is set before logIn so it is in place when the user's data is loaded.
        user("13800138000").put("snap", api.url() + "files/me.png");
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.getWindow().getDecorView(), "我的二维码").performClick();
        RCodeActivity card = next(main, RCodeActivity.class);
        assertEquals("骑友小李", ((TextView) card.findViewById(R.id.rcode_name_tv)).getText().toString());
        // The controller is turned into a string and searched for the URL, and that string also
        // serves as the failure message.
        String head = String.valueOf(((SimpleDraweeView) card.findViewById(R.id.rcode_head_iv)).getController());
        assertTrue(head, head.contains(api.url() + "files/me.png"));
    }
}
