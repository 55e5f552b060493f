/* Stand-in for the host app's playback support check: playback needs Android 4.1 or later. */
package com.zaltatro.android.app.player.util;

import android.os.Build;

public class SystemSupport {
    public static boolean isPlaybackSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }
}
