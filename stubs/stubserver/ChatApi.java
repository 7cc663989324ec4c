/*
 * Stand-in API server: the chat endpoints (issue 10).
 */
package stubserver;

final class ChatApi {
    private ChatApi() {
    }

    static void install(final ApiServer api) {
    }
}
