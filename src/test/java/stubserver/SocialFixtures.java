package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The social tests' way into the stub server's users (its user members are package-private).
 */
public final class SocialFixtures {
    private SocialFixtures() {
    }

    public static Map<String, Object> addUser(ApiServer api, String mobile, String password, Map<String, Object> profile) {
        return api.addUser(mobile, password, profile);
    }

    public static Map<String, Object> user(ApiServer api, String mobile) {
        return api.users.get(mobile);
    }

    /** Adds a live room of the anchor (status "1" live, "0" off) where viewers gave star diamonds. */
    public static Map<String, Object> addRoom(ApiServer api, Map<String, Object> anchor, String status,
                                              Map<String, Long> given) {
        List<Map<String, Object>> rooms = api.seed.get("rooms");
        if (rooms == null) {
            rooms = new ArrayList<>();
            api.seed.put("rooms", rooms);
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("id", "9" + rooms.size());
        room.put("type", "3");
        room.put("status", status);
        room.put("viewers_number", "12");
        room.put("anchor", anchor);
        room.put("given", given);
        rooms.add(room);
        return room;
    }
}
