/*
 * Part of the stand-in backend (StubBackend): the endpoints of one area of the plug-in.
 */
package com.zaltatro.stubbackend;

final class MusicRoutes {

    private MusicRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
