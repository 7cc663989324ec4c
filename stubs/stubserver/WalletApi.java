/*
 * Stand-in API server: the wallet endpoints (issue 12).
 */
package stubserver;

final class WalletApi {
    private WalletApi() {
    }

    static void install(final ApiServer api) {
    }
}
