package stubs.server;

/**
 * Part of the API stand-in (see ApiServer): the publish and my-listings screens.
 */
final class PublishListRoutes {
    private PublishListRoutes() {
    }

    static void register(ApiServer s) {
    }
}
