package seldatec.com.bike;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import seldatec.com.bike.activity.LoginActivity;
import stubserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stub API server on 127.0.0.1.
 */
public abstract class AppTestBase {
    protected static ApiServer api;

    @BeforeClass
    public static void startServer() throws Exception {
        api = ApiServer.start(0);
        System.setProperty("bike.api", api.url());
    }

    /** A test that pointed the app elsewhere hands the stub server back to the next one. */
    @After
    public void pointAtServer() {
        System.setProperty("bike.api", api.url());
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    /** The paths the stub server served after the first {@code from} calls, read from a copy: the server adds to its list while a test reads it. */
    protected static List<String> callsSince(int from) {
        List<String> calls = new ArrayList<>(api.calls);
        return calls.subList(from, calls.size());
    }

    /** Lets the main looper run until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Logs in on LoginActivity, as the user would, and waits until it hands on to the main screen. */
    protected static void logIn(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        slide(login.findViewById(R.id.slideUnlockView_time));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** Drags from the left end of the view to its right end, as a finger would. */
    protected static void slide(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, view.getWidth() + 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, view.getWidth() + 10, y, 0));
    }

    /** Taps the middle of the view where it is drawn; the window hands the touch to whatever view is there. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, y, y);
    }

    /** Puts a finger on the window at x,y, moves it to x,toY, rests and lifts it (so a drag ends without a fling). */
    protected static void touch(View window, float x, float y, float toY) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, toY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The first TextView under root that shows exactly the text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the app's latest message dialog (DialogUtil.show), or null. */
    protected static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv);
        return tv == null ? null : tv.getText().toString();
    }
}
