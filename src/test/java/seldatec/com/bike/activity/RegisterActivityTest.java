/*
 * Covers phone registration and phone binding after a third-party login. The shared fillIn helper
 * enters the phone and passwords and requests an SMS code from the stub account API. It submits a
 * code with its first digit changed to trigger the error, then submits the real code. The tests
 * then check which screen is started and what MyApplication holds. The binding test sets system
 * properties that supply a WEIXIN openid and name, binds a phone to it, then logs in again through
 * the same button.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from seeing a WEIXIN account.
        System.clearProperty("bike.oauth.WEIXIN");
    }

    /** Types phone and passwords, asks for the SMS code and answers it, first wrongly, then as received. */
    static void fillIn(final RegisterActivity screen, final String phone, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_password2)).setText(password);
        screen.findViewById(R.id.getnumber).performClick();
        // The stub keeps the code it sent for each phone, so a non-null value means the send
        // request has been handled.
        waitFor(() -> AccountApi.sms(api, phone) != null);
        String code = AccountApi.sms(api, phone);
        ((EditText) screen.findViewById(R.id.edit_number)).setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        screen.findViewById(R.id.next).performClick();
        // Registration shows the server's message in a dialog, binding as a toast.
        waitFor(() -> "验证码错误".equals(latestDialogMessage()) || "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.edit_number)).setText(code);
        // The second try submits the code as it was received.
        screen.findViewById(R.id.next).performClick();
    }

    @Test
    public void registerThenLogInWithNewAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        final RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("注册", ((android.widget.TextView) screen.findViewById(R.id.title)).getText().toString());
        fillIn(screen, "13900000001", "abc123");
        // peek leaves the intent queued so that getNextStartedActivity below can still read it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonDataActivity.class.getName(), next.getComponent().getClassName());
        // The type here is "1", while the intent from the WEIXIN login to the register screen
        // carries "2".
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("注册成功", latestDialogMessage());
        String id = MyApplication.user_id;
        assertTrue(MyApplication.isLogin);
        // A new account has no avatar yet, so pic is empty.
        assertEquals("", MyApplication.pic);

        logIn("13900000001", "abc123");
        // Logging in with the new credentials gives the same id, which shows the account was
        // stored.
        assertEquals(id, MyApplication.user_id);
    }

    @Test
    public void registeredPhoneCannotRegisterAgain() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillIn(screen, "13800138000", "abc123");
        waitFor(() -> "该手机号已注册".equals(latestDialogMessage()));
        // No screen is started for an already registered phone, and the login that follows shows
        // its original password still works.
        assertNull(shadowOf(screen).getNextStartedActivity());
        logIn("13800138000", "123456");
    }

    @Test
    public void unboundThirdPartyLoginBindsPhoneThenOpensMainScreen() throws Exception {
        System.setProperty("bike.oauth.WEIXIN", "wx-open-77");
        System.setProperty("bike.oauth.WEIXIN.name", "微信骑友");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.weixin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals("wx-open-77", bind.getStringExtra("openid"));
        assertEquals("2", bind.getStringExtra("type"));
        final RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        assertEquals("绑定手机号", ((android.widget.TextView) screen.findViewById(R.id.title)).getText().toString());
        fillIn(screen, "13900000002", "abc123");
        waitFor(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("微信骑友", MyApplication.name);
        assertTrue(MyApplication.isLogin);

        // Now bound: the same WeChat account logs straight in as the phone's user.
        String id = MyApplication.user_id;
        // user_id is blanked so the assertion below proves that the second login set it again.
        MyApplication.user_id = "";
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.weixin).performClick();
        // A bound openid goes straight to the main screen and skips the register screen.
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, MyApplication.user_id);
        assertFalse(MyApplication.token.isEmpty());
    }
}
