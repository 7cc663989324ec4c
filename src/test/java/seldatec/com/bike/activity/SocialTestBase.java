package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the profile and social tests: a second rider, the screens a tap opens, views by text.
 */
abstract class SocialTestBase extends AppTestBase {

    /** Adds a rider with the given nickname and returns the server's user map. */
    static Map<String, Object> rider(String mobile, String nick) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("nick_name", nick);
        profile.put("snap", "");
        profile.put("signature", "");
        profile.put("sex", "1");
        profile.put("body_weight", "60.00");
        return api.addUser(mobile, "123456", profile);
    }

    static Map<String, Object> user(String mobile) {
        return api.users.get(mobile);
    }

    /** A room of the rider's where the given riders (mobile, star diamonds, ...) gave gifts. */
    static Map<String, Object> room(String anchor, String status, Object... gifts) {
        Map<String, Long> given = new java.util.LinkedHashMap<>();
        for (int i = 0; i < gifts.length; i += 2) {
            given.put(idOf((String) gifts[i]), ((Number) gifts[i + 1]).longValue());
        }
        List<Map<String, Object>> rooms = api.seed.get("rooms");
        Map<String, Object> room = new java.util.LinkedHashMap<>();
        room.put("id", "9" + rooms.size());
        room.put("type", "3");
        room.put("status", status);
        room.put("viewers_number", "12");
        room.put("anchor", user(anchor));
        room.put("given", given);
        rooms.add(room);
        return room;
    }

    static String idOf(String mobile) {
        return (String) user(mobile).get("id");
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
