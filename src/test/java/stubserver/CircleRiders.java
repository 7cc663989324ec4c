package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Lets the circle tests add a second rider (ApiServer.addUser is package-private). */
public final class CircleRiders {
    private CircleRiders() {
    }

    public static void add(ApiServer api, String mobile, String nick) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("nick_name", nick);
        profile.put("snap", "");
        api.addUser(mobile, "123456", profile);
    }
}
