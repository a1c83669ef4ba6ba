/* Part of the backend stand-in (see StubServer): the member endpoints. */
package backend;

final class MemberApis {
    private MemberApis() {
    }

    static void register(StubServer s) {
    }
}
