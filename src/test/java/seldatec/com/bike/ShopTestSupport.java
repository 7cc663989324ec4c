package seldatec.com.bike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.application.MyApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the store and wallet tests, on top of AppTestBase.
 */
public abstract class ShopTestSupport extends AppTestBase {
    protected static final String PHONE = "13800138000";

    /** Clicks the first view under root that shows exactly text. */
    protected static boolean clickText(View root, String text) {
        TextView view = find(root, text);
        return view != null && view.performClick();
    }

    /** The first shown TextView under root with exactly text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row (of a RecyclerView) that shows text. */
    protected static void tapRow(View list, String text) {
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Opens the screen of the given kind that from starts next, as the system would. */
    protected static <T extends Activity> T opened(final Activity from, Class<T> kind) throws Exception {
        final Intent[] next = new Intent[1];
        final String name = kind.getName();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null && name.equals(next[0].getComponent().getClassName());
            }
        });
        return Robolectric.buildActivity(kind, next[0]).setup().get();
    }

    /** Presses the button of the dialog on top. */
    protected static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!clickText(dialog.getWindow().getDecorView(), button)) {
            throw new AssertionError("no " + button + " in the dialog");
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Calls the API as the logged-in user, as another screen of the app would. */
    protected static void post(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder("token=" + MyApplication.token);
        for (int i = 0; i < pairs.length; i += 2) {
            body.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        c.getInputStream().close();
    }

    protected static Map<String, Object> serverUser() {
        return api.users.get(PHONE);
    }

    protected static List<Map<String, Object>> orders() {
        return api.seed.get("orders");
    }
}
