/*
 * Stand-in API server: the garage endpoints (issue 6).
 */
package stubserver;

final class GarageApi {
    private GarageApi() {
    }

    static void install(final ApiServer api) {
    }
}
