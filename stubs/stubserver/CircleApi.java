/*
 * Stand-in API server: the circle endpoints (issue 9).
 */
package stubserver;

final class CircleApi {
    private CircleApi() {
    }

    static void install(final ApiServer api) {
    }
}
