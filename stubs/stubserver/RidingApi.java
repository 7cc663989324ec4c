/*
 * Stand-in API server: the riding endpoints (issue 5).
 */
package stubserver;

final class RidingApi {
    private RidingApi() {
    }

    static void install(final ApiServer api) {
    }
}
