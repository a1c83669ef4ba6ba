/* Part of the backend stand-in (see StubServer): the shop endpoints. */
package backend;

final class ShopApis {
    private ShopApis() {
    }

    static void register(StubServer s) {
    }
}
