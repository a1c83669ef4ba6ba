/* Part of the backend stand-in (see StubServer): the mall endpoints. */
package backend;

final class MallApis {
    private MallApis() {
    }

    static void register(StubServer s) {
    }
}
