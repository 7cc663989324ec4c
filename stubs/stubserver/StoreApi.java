/*
 * Stand-in API server: the store endpoints (issue 11).
 */
package stubserver;

final class StoreApi {
    private StoreApi() {
    }

    static void install(final ApiServer api) {
    }
}
