/*
 * Drives the password-change flow end to end under Robolectric. From the settings screen, a wrong
 * current password is rejected with a toast, and the right one starts UpdatePWActivity with that
 * password as its "data" extra. There, a new password equal to the old one and two mismatched
 * entries are both refused before a valid pair is accepted. Accepting shows a dialog whose confirm
 * button leads to LoginActivity with the user logged out, and a last login with the new password
 * must produce a token.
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
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static seldatec.com.bike.activity.SetUpActivityTest.dialogView;
import static seldatec.com.bike.activity.SetUpActivityTest.openSettings;
import static seldatec.com.bike.activity.SetUpActivityTest.typeInDialogAndConfirm;

@RunWith(RobolectricTestRunner.class)
public class UpdatePWActivityTest extends AppTestBase {

    @Test
    public void changePasswordThenLogInWithNewOne() throws Exception {
        final SetUpActivity setUp = openSettings("13800138000", "123456");
        setUp.findViewById(R.id.setup_rl5).performClick();
        // The first try types a wrong current password: the settings screen must start nothing and
        // only toast the error.
        typeInDialogAndConfirm("654321");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        setUp.findViewById(R.id.setup_rl5).performClick();
        typeInDialogAndConfirm("123456");
        // Only the correct current password starts the next screen, and the intent carries the old
        // password as "data" so it reaches UpdatePWActivity.
        waitFor(() -> shadowOf(setUp).peekNextStartedActivity() != null);
        Intent next = shadowOf(setUp).getNextStartedActivity();
        assertEquals("123456", next.getStringExtra("data"));

        final UpdatePWActivity update = Robolectric.buildActivity(UpdatePWActivity.class, next).setup().get();
        ((EditText) update.findViewById(R.id.edit_pw01)).setText("123456");
        ((EditText) update.findViewById(R.id.edit_pw02)).setText("123456");
        // Sliding the unlock view submits the form. Reusing the old password must be refused on
        // the phone, so no user/update_paw call may appear among the recorded API calls.
        slide(update.findViewById(R.id.slideUnlockView_time));
        assertEquals("新密码不能与原密码一致", ShadowToast.getTextOfLatestToast());
        assertFalse(api.calls.contains("user/update_paw"));
        ((EditText) update.findViewById(R.id.edit_pw01)).setText("abc456");
        ((EditText) update.findViewById(R.id.edit_pw02)).setText("abc457");
        // "abc456" against "abc457" differs in the last character only, which is enough to raise
        // the mismatch toast.
        slide(update.findViewById(R.id.slideUnlockView_time));
        waitFor(() -> "两次输入密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) update.findViewById(R.id.edit_pw02)).setText("abc456");
        // With both fields equal, the change goes through and the success dialog is found by its
        // text.
        slide(update.findViewById(R.id.slideUnlockView_time));
        waitFor(() -> dialogView("您的密码已被修改,请重新登录") != null);
        dialogView("确定").performClick();
        // Confirming the dialog must both start LoginActivity and clear the login flag, so the old
        // session is not reused.
        assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.isLogin);

        // A login with "abc456" yielding a token shows the server now holds the new password.
        logIn("13800138000", "abc456");
        assertNotNull(MyApplication.token);
    }
}
