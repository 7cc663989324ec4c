package seldatec.com.bike.huanxin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.activity.ChatActivity;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.activity.SelectFriendActivity;
import seldatec.com.bike.fragment.MessageFargment;
import seldatec.com.bike.huanxin.db.DbOpenHelper;
import seldatec.com.bike.huanxin.utils.DemoHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Chat tests: riders who log in on the login screen, land on the main screen and chat.
 */
public abstract class ChatTestBase extends AppTestBase {
    protected static final String SEED = "13800138000";

    /**
     * Each test starts as a fresh install: no chat user signed in, no contacts in memory and the
     * chat database in this test's application. The DemoHelper and DbOpenHelper singletons outlive
     * the test's application, and contacts left from an earlier test make the main screen only
     * refresh those (its reply replacing the map) instead of fetching the contact list, so a friend
     * added in this test could be dropped again.
     */
    @Before
    public void freshChatState() {
        DemoHelper.getInstance().logout(false, null);
        // nobody signed in: drops the database kept for an earlier test's user
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Adds a rider with password 123456. */
    protected static void rider(String mobile, String nick) {
        Map<String, Object> profile = new java.util.LinkedHashMap<>();
        profile.put("nick_name", nick);
        profile.put("snap", "");
        api.addUser(mobile, "123456", profile);
    }

    protected static String hx(String mobile) {
        return (String) api.users.get(mobile).get("hx_account");
    }

    protected static String id(String mobile) {
        return (String) api.users.get(mobile).get("id");
    }

    /** A list the server keeps for the user ("friends", "blacklist"...), as text. */
    protected static String state(String mobile, String key) {
        return String.valueOf(api.users.get(mobile).get(key));
    }

    /** Makes two riders friends, on the server and in the chat, as a granted request leaves them. */
    @SuppressWarnings("unchecked")
    protected static void friends(String a, String b) throws Exception {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            Map<String, Object> user = api.users.get(pair[0]);
            if (!user.containsKey("friends")) {
                user.put("friends", new ArrayList<String>());
            }
            ((List<String>) user.get("friends")).add(id(pair[1]));
        }
        EMClient.getInstance().contactManager().addContacts(hx(a), hx(b));
    }

    /** Logs in as the rider and opens the main screen that login leads to; waits for its first calls. */
    protected static MainActivity main(String mobile) throws Exception {
        logIn(mobile, "123456");
        final int before = api.calls.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                for (String call : callsSince(before)) {
                    n += call.equals("chat/getUserInfo") ? 1 : 0;
                }
                return n >= 3;
            }
        });
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before this one
        }
        return main;
    }

    /** Lets the replies on their way come in. */
    protected static void idle() throws Exception {
        final long end = System.currentTimeMillis() + 300;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    protected static MessageFargment messages(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFargment) {
                return (MessageFargment) fragment;
            }
        }
        return null;
    }

    /** Starts the screen the activity asked for. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens 好友列表 from the "+" menu of the main screen's message page. */
    protected static SelectFriendActivity friendList(MainActivity main) throws Exception {
        ((View) field(messages(main), "iv_add")).performClick();
        main.findViewById(R.id.pup_friendlist).performClick();
        return next(main, SelectFriendActivity.class);
    }

    /** Opens the chat with the user, as a friend-list row does, and sends the text. */
    protected static ChatActivity chat(String toHx, String text) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", toHx)).setup().get();
        View root = chat.findViewById(android.R.id.content);
        ((EditText) all(root, EditText.class).get(0)).setText(text);
        for (View button : all(root, Button.class)) {
            if ("发送".equals(((Button) button).getText().toString())) {
                button.performClick();
            }
        }
        return chat;
    }

    protected static List<View> all(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts shown in a view, joined by "|". */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        for (View text : all(view, TextView.class)) {
            sb.append(((TextView) text).getText()).append('|');
        }
        return sb.toString();
    }

    /** The texts of a list's rows, one string per row. */
    protected static List<String> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** Taps the row's swipe-menu button (a row's first child is its content, the rest its menu). */
    protected static void tapMenu(ListView list, int row, int item) {
        rows(list);
        ((ViewGroup) list.getChildAt(row)).getChildAt(1 + item).performClick();
    }

    /** A field the screen keeps (the chat kit's views are built in code, without ids). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Taps the text (a button) in the dialog shown last. */
    protected static void tapInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (View view : all(dialog.getWindow().getDecorView(), TextView.class)) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(dialog.getWindow().getDecorView()));
    }

    protected static String me() {
        return EMClient.getInstance().getCurrentUser();
    }
}
