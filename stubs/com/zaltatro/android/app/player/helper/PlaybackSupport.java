/* Stand-in for the host app's check that the system can play MVs: it can. */
package com.zaltatro.android.app.player.helper;

public class PlaybackSupport {
    public static boolean isSupported() {
        return true;
    }
}
