package stubs.server;

/**
 * Part of the API stand-in (see ApiServer): the user centre, the main tabs, pay and log-out.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(ApiServer s) {
    }
}
