package stubs.server;

/**
 * Part of the API stand-in (see ApiServer): the news, community and forum screens.
 */
final class NewsForumRoutes {
    private NewsForumRoutes() {
    }

    static void register(ApiServer s) {
    }
}
