package stubserver;

/**
 * Lets the live and garage tests set and read a user's state on the stub server (its user map is
 * package-private).
 */
public final class UserState {
    private UserState() {
    }

    public static void put(ApiServer api, String mobile, String key, Object value) {
        api.users.get(mobile).put(key, value);
    }

    public static Object get(ApiServer api, String mobile, String key) {
        return api.users.get(mobile).get(key);
    }
}
