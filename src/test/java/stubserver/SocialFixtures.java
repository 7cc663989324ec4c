package stubserver;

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
}
