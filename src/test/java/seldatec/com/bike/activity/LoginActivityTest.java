/*
 * Drives the login screen through a Robolectric-built LoginActivity. Each test fills the phone and
 * password fields, slides the unlock control, and then checks where control went. Known
 * credentials finish the activity, start MainActivity, and set the token, login flag and name in
 * MyApplication. A wrong password keeps the screen open with the server's message in a dialog. A
 * malformed phone is refused before any request reaches api.calls.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Cleared before each test so the last test can prove that no request was made during it.
        api.calls.clear();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are filled before the slide, because the slide is what submits them.
     */
    private void typeAndSlide(String phone, String password) {
        ((EditText) activity.findViewById(R.id.edit_name)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        slide(activity.findViewById(R.id.slideUnlockView_time));
    }

    @Test
    public void knownPhoneAndPasswordOpenMainScreen() throws Exception {
        typeAndSlide("13800138000", "123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(MyApplication.token.isEmpty());
        assertTrue(MyApplication.isLogin);
        // The in-memory token must match the one saved under the key "token" in the shared
        // preferences.
        assertEquals(MyApplication.token, MyApplication.sf.getString("token", null));
        assertEquals("骑友小李", MyApplication.name);
        // The intent that LoginActivity recorded is used to build the main screen by hand, and its
        // static pager is expected to hold five pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(5, MainActivity.vp.getAdapter().getCount());
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        typeAndSlide("13800138000", "654321");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(latestDialogMessage());
            }
        });
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void invalidPhoneIsRefusedWithoutCall() throws Exception {
        typeAndSlide("1234", "123456");
        // There is no state to wait on here, so a fixed pause gives any stray request time to
        // reach api.calls before it is checked for being empty.
        Thread.sleep(300);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("请输入有效的手机号", latestDialogMessage());
        assertTrue(api.calls.isEmpty());
    }
}
