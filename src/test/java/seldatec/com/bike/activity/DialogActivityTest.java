/*
 * Checks that a password change made outside the app logs the app out on its next server call. The
 * test logs in and opens settings and then feedback, changes the password by a direct HTTP call
 * with the app's own token, and submits feedback. The submit must open DialogActivity. That screen
 * swallows the back key, and its OK button opens LoginActivity with CLEAR_TASK and clears the
 * saved login state.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldatec.com.bike.activity.SetUpActivityTest.openSettings;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest extends AppTestBase {

    @Test
    public void passwordChangedElsewhereForcesLogout() throws Exception {
        // openSettings, from SetUpActivityTest, logs in and returns the open settings screen.
        SetUpActivity setUp = openSettings("13800138000", "123456");
        setUp.findViewById(R.id.rl2).performClick();
        final FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        // The password is changed on another phone: the server ends this phone's session.
        new OkHttpClient().newCall(new Request.Builder().url(api.url() + "user/update_paw")
                .post(new FormBody.Builder().add("token", MyApplication.token).add("old_paw", "123456")
                        .add("password", "abc999").add("confirm_paw", "abc999").build()).build()).execute().close();

        ((EditText) feedBack.findViewById(R.id.feed_back_content)).setText("骑行记录丢失");
        // The submit is the app's first request after the password change, so its answer is what
        // leads to the dialog.
        feedBack.findViewById(R.id.feed_back_submit).performClick();
        // The dialog is started after an asynchronous answer, so the test polls with peek, which
        // leaves the intent in place for the next line.
        waitFor(() -> shadowOf(feedBack).peekNextStartedActivity() != null);
        Intent kicked = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), kicked.getComponent().getClassName());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, kicked).setup().get();
        // true means the back key is consumed, so the dialog can only be left through its OK
        // button.
        assertTrue(dialog.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        dialog.findViewById(R.id.ok).performClick();
        Intent login = shadowOf(dialog).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masks out the other flags, so only CLEAR_TASK is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(dialog.isFinishing());
        assertFalse(MyApplication.isLogin);
        assertEquals("", MyApplication.token);
        // The null default shows that the stored token was overwritten with an empty value rather
        // than removed.
        assertEquals("", MyApplication.sf.getString("token", null));
    }
}
