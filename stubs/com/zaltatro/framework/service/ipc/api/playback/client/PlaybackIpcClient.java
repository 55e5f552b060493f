/* Stand-in for the host app's client of its playback process (in-process here). */
package com.zaltatro.framework.service.ipc.api.playback.client;

public class PlaybackIpcClient {
    private static Object listener;

    public static void init() {
    }

    public static void setListener(Object l) {
        listener = l;
    }
}
