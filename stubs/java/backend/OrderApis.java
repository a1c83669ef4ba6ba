/* Part of the backend stand-in (see StubServer): the order endpoints. */
package backend;

final class OrderApis {
    private OrderApis() {
    }

    static void register(StubServer s) {
    }
}
