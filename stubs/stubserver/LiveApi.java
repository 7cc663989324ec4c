/*
 * Stand-in API server: the live room endpoints (issue 7).
 */
package stubserver;

final class LiveApi {
    private LiveApi() {
    }

    static void install(final ApiServer api) {
    }
}
