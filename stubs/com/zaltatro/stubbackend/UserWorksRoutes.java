/*
 * Part of the stand-in backend (StubBackend): the endpoints of one area of the plug-in.
 */
package com.zaltatro.stubbackend;

final class UserWorksRoutes {

    private UserWorksRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
