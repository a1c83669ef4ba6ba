/* Part of the backend stand-in (see StubServer): the auth endpoints. */
package backend;

final class AuthApis {
    private AuthApis() {
    }

    static void register(StubServer s) {
    }
}
