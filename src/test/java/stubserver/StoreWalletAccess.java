package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Lets the store and wallet tests read and set the stub server's state (what the shop or the
 * payment side would change: an order delivered, a user's wallet).
 */
public final class StoreWalletAccess {
    private StoreWalletAccess() {
    }

    public static Map<String, Object> user(ApiServer api, String mobile) {
        return api.users.get(mobile);
    }

    public static List<Map<String, Object>> kept(ApiServer api, String kind) {
        return api.seed.get(kind);
    }
}
