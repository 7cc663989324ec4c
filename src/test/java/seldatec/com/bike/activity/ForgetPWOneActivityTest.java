/*
 * Walks the reset-password flow from the login screen to a login with the new password. Step one
 * asks the stub server for a code, has a changed code refused, then accepts the real code and
 * passes the phone and code to step two in a string-array extra. Step two refuses two passwords
 * that differ, accepts matching ones and goes back to the login screen.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import stubserver.AccountApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPWOneActivityTest extends AppTestBase {

    @Test
    public void resetPasswordThenLogInWithNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        final ForgetPWOneActivity one = Robolectric.buildActivity(ForgetPWOneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) one.findViewById(R.id.edit_phone)).setText("13800138000");
        one.findViewById(R.id.getnumber).performClick();
        // AccountApi.sms gives the code the stub server issued for that number, and null until one
        // has been sent.
        waitFor(() -> AccountApi.sms(api, "13800138000") != null);
        // The wrong code changes only the first digit, '9' to '0' and any other digit to '9', so
        // it keeps its length but differs; 4821 becomes 9821.
        String code = AccountApi.sms(api, "13800138000");
        ((EditText) one.findViewById(R.id.edit_number)).setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        // Sliding the unlock view submits the step.
        slide(one.findViewById(R.id.slideUnlockView_time));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) one.findViewById(R.id.edit_number)).setText(code);
        slide(one.findViewById(R.id.slideUnlockView_time));
        // On success step one finishes itself.
        waitFor(one::isFinishing);
        Intent next = shadowOf(one).getNextStartedActivity();
        assertArrayEquals(new String[]{"13800138000", code}, next.getStringArrayExtra("data"));

        final ForgetPWTwoActivity two = Robolectric.buildActivity(ForgetPWTwoActivity.class, next).setup().get();
        ((EditText) two.findViewById(R.id.forget_pw_et1)).setText("newpw123");
        ((EditText) two.findViewById(R.id.forget_pw_et2)).setText("newpw124");
        slide(two.findViewById(R.id.slideUnlockView_time));
        // Checked with no wait, so the mismatch toast is already showing when the slide returns.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.forget_pw_et2)).setText("newpw123");
        slide(two.findViewById(R.id.slideUnlockView_time));
        waitFor(two::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the new password checks that the server stored it.
        logIn("13800138000", "newpw123");
    }
}
