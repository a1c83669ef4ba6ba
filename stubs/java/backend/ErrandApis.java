/* Part of the backend stand-in (see StubServer): the errand endpoints. */
package backend;

final class ErrandApis {
    private ErrandApis() {
    }

    static void register(StubServer s) {
    }
}
