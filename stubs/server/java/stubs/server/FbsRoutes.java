package stubs.server;

/**
 * Part of the API stand-in (see ApiServer): the Fangboshi screens (expert Q&A and wiki).
 */
final class FbsRoutes {
    private FbsRoutes() {
    }

    static void register(ApiServer s) {
    }
}
