package stubserver;

import java.util.Map;

/**
 * The riding tests' way into the stub server's users (its user members are package-private).
 */
public final class RidingFixtures {
    private RidingFixtures() {
    }

    public static Map<String, Object> addUser(ApiServer api, String mobile, String password, Map<String, Object> profile) {
        return api.addUser(mobile, password, profile);
    }
}
