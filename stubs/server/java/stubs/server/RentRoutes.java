package stubs.server;

/**
 * Part of the API stand-in (see ApiServer): the rent and rental-apartment screens.
 */
final class RentRoutes {
    private RentRoutes() {
    }

    static void register(ApiServer s) {
    }
}
