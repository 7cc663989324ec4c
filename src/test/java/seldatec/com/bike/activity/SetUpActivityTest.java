/*
 * Tests the settings screen and the about, feedback and clear-cache screens it opens. openSettings
 * logs in, builds the main screen from the intent the login left on the application, and opens
 * settings through the entry labelled 设置. find walks a view tree depth-first and returns the first
 * view of a type, optionally with an exact text. dialogView and typeInDialogAndConfirm apply it to
 * the latest dialog.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest extends AppTestBase {
    /** Logs in and opens the settings from the main screen's own page. */
    static SetUpActivity openSettings(String phone, String password) throws Exception {
        // Logging in leaves the main screen's intent on the application's shadow, so main is built
        // from that intent.
        logIn(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View entry = find(main.findViewById(R.id.mine_entries), "设置", View.class);
        entry.performClick();
        return Robolectric.buildActivity(SetUpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The first view of the type under root, with the text if one is given. */
    static <V extends View> V find(View root, String text, Class<V> type) {
        // A null text matches any view of the type. Otherwise the view must be a TextView with
        // exactly that text, so find(root, "确定", TextView.class) also matches a Button reading 确定.
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // Children are searched in order, each subtree in full before the next, so the first match
        // in pre-order wins; null means none was found.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), text, type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View dialogView(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog has no such text, which lets assertNotNull check
        // what the dialog says.
        return find(dialog.getWindow().getDecorView(), text, TextView.class);
    }

    static void typeInDialogAndConfirm(String text) {
        // Expects the latest dialog to hold an EditText and a view reading 确定; the first EditText
        // gets the text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, EditText.class).setText(text);
        dialogView("确定").performClick();
    }

    @Test
    public void logOutClearsSessionAndReturnsToLogin() throws Exception {
        SetUpActivity setUp = openSettings("13800138000", "123456");
        assertTrue(MyApplication.isLogin);
        setUp.findViewById(R.id.rl4).performClick();
        assertNotNull(dialogView("确定退出登陆？"));
        dialogView("确定").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setUp.isFinishing());
        // Logging out clears the session both in memory and in the stored preferences.
        assertFalse(MyApplication.isLogin);
        assertEquals("", MyApplication.token);
        assertEquals("", MyApplication.sf.getString("token", null));
        // The default true means this passes only if false was actually written under "islogin".
        assertFalse(MyApplication.sf.getBoolean("islogin", true));
    }

    @Test
    public void aboutFeedbackAndClearCache() throws Exception {
        SetUpActivity setUp = openSettings("13800138000", "123456");
        setUp.findViewById(R.id.rl1).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(setUp).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        setUp.findViewById(R.id.rl2).performClick();
        final FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(setUp).getNextStartedActivity()).setup().get();
        feedBack.findViewById(R.id.feed_back_submit).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(api.calls.contains("feedback/index"));
        ((EditText) feedBack.findViewById(R.id.feed_back_content)).setText("刹车数据不准");
        feedBack.findViewById(R.id.feed_back_submit).performClick();
        // The feedback screen finishes once the server accepts the text, so the thank-you toast is
        // checked after that.
        waitFor(feedBack::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // One 2048-byte file in a subfolder makes the cache 2048 / 1024 = 2.00 KB, the size the
        // dialog must show.
        File cached = new File(setUp.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        setUp.findViewById(R.id.rl3).performClick();
        assertNotNull(dialogView("缓存大小为2.00KB"));
        dialogView("确定").performClick();
        assertFalse(cached.exists());
        // Confirming deletes the subfolder as well as the file, leaving the cache directory empty.
        assertEquals(0, setUp.getCacheDir().list().length);
    }
}
