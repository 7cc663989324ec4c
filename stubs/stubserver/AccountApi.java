/*
 * Stand-in API server: the account endpoints (issue 3).
 */
package stubserver;

final class AccountApi {
    private AccountApi() {
    }

    static void install(final ApiServer api) {
    }
}
