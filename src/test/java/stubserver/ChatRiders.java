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

    /**
     * Until the Social area's live/homepage is merged: a rider's homepage with what
     * BikeDataActivity reads, no rides, no follows.
     */
    @SuppressWarnings("unchecked")
    public static void homepageUnlessServed(final ApiServer api) throws Exception {
        java.lang.reflect.Field routes = ApiServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        if (((Map<String, Object>) routes.get(api)).containsKey("live/homepage")) {
            return;
        }
        api.route("live/homepage", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                for (Map<String, Object> user : api.users.values()) {
                    if (user.get("id").equals(form.get("id"))) {
                        Map<String, Object> data = new LinkedHashMap<>();
                        data.put("id", user.get("id"));
                        data.put("nickname", user.get("nick_name"));
                        data.put("hx_account", user.get("hx_account"));
                        for (String key : new String[]{"snap", "signature", "anchor_level", "wealth_level", "sport_level"}) {
                            data.put(key, "");
                        }
                        for (String key : new String[]{"fans_number", "follow_number", "consumption", "today_distance", "follow_status"}) {
                            data.put(key, "0");
                        }
                        data.put("relationship", "3");
                        java.util.List<Object> history = new java.util.ArrayList<>();
                        for (int i = 0; i < 7; i++) {
                            Map<String, Object> day = new LinkedHashMap<>();
                            day.put("day", System.currentTimeMillis() / 1000 - i * 86400);
                            day.put("distance", "0");
                            history.add(day);
                        }
                        data.put("history_record", history);
                        return ApiServer.ok(data);
                    }
                }
                return ApiServer.error("USER_NOT_EXIST", "用户不存在");
            }
        });
    }

    public static Map<String, Object> user(ApiServer api, String mobile) {
        return api.users.get(mobile);
    }
}
