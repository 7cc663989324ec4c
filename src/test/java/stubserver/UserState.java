package stubserver;

/**
 * Lets the live and garage tests set and read a user's state on the stub server (its user map is
 * package-private).
 */
public final class UserState {
    private UserState() {
    }

    /** Adds a user who can log in with the mobile and password. */
    public static void add(ApiServer api, String mobile, String password, String nick) {
        java.util.Map<String, Object> profile = new java.util.HashMap<>();
        profile.put("nick_name", nick);
        profile.put("snap", "");
        api.addUser(mobile, password, profile);
    }

    public static void put(ApiServer api, String mobile, String key, Object value) {
        api.users.get(mobile).put(key, value);
    }

    public static Object get(ApiServer api, String mobile, String key) {
        return api.users.get(mobile).get(key);
    }
}
