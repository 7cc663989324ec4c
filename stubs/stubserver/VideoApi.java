/*
 * Stand-in API server: the video endpoints (issue 8).
 */
package stubserver;

final class VideoApi {
    private VideoApi() {
    }

    static void install(final ApiServer api) {
    }
}
