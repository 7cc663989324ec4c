/*
 * Stand-in API server: the profile and social endpoints (issue 4).
 */
package stubserver;

final class SocialApi {
    private SocialApi() {
    }

    static void install(final ApiServer api) {
    }
}
