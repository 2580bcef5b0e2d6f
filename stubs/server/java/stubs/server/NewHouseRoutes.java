package stubs.server;

/**
 * Part of the API stand-in (see ApiServer): the new-house, shop, event and auction screens.
 */
final class NewHouseRoutes {
    private NewHouseRoutes() {
    }

    static void register(ApiServer s) {
    }
}
