package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * For the chat tests: riders on the stub server, and its users' 环信 accounts made longer than 13
 * characters, as StartUtils.getList expects them (ApiServer.addUser makes them "hx" + mobile, 13).
 */
public final class ChatRiders {
    private ChatRiders() {
    }

    /** Adds a rider with password 123456; answers his user map. */
    public static Map<String, Object> add(ApiServer api, String mobile, String nick) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("nick_name", nick);
        profile.put("snap", "");
        Map<String, Object> user = api.addUser(mobile, "123456", profile);
        lengthenAccounts(api);
        return user;
    }

    public static void lengthenAccounts(ApiServer api) {
        for (Map<String, Object> user : api.users.values()) {
            user.put("hx_account", "hx_" + user.get("mobile"));
        }
    }

    /** Makes the two riders friends on the server, as a granted request does. */
    @SuppressWarnings("unchecked")
    public static void befriend(ApiServer api, String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            Map<String, Object> user = api.users.get(pair[0]);
            if (!user.containsKey("friends")) {
                user.put("friends", new java.util.ArrayList<String>());
            }
            ((java.util.List<String>) user.get("friends")).add((String) api.users.get(pair[1]).get("id"));
        }
    }

    public static Map<String, Object> user(ApiServer api, String mobile) {
        return api.users.get(mobile);
    }
}
