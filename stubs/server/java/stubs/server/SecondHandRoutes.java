package stubs.server;

/**
 * Part of the API stand-in (see ApiServer): the second-hand, block, map and price-tool screens.
 */
final class SecondHandRoutes {
    private SecondHandRoutes() {
    }

    static void register(ApiServer s) {
    }
}
