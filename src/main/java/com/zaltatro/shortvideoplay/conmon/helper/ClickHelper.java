/*
 * Debounces taps across the whole app with one shared timestamp.
 */
package com.zaltatro.shortvideoplay.conmon.helper;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap counts only when the last counted one is at least 500 ms ago.
 */
public class ClickHelper {
    /**
     * Shared by every caller, so a counted tap on one view blocks taps on all views for 500 ms.
     */
    private static long lastClick;

    public static synchronized boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        // The first tap ever counts. After a tap counted at 1000 ms, a tap at 1300 ms is dropped
        // and one at 1500 ms counts. A dropped tap does not move lastClick.
        if (lastClick != 0 && now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
