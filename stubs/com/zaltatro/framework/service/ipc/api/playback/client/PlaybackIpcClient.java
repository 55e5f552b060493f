/* Stand-in for the host app's client of its playback process (in-process here). */
package com.zaltatro.framework.service.ipc.api.playback.client;

public class PlaybackIpcClient {
    private static Object listener;

    /** Takes (acquire) and gives back (release) the playback process for a user id; one process here. */
    public static void acquire(int user) {
    }

    public static void release(int user) {
    }

    public static void setControlMember(Object member) {
    }

    public static void init() {
    }

    public static void setListener(Object l) {
        listener = l;
    }
}
