/* Stand-in for the host app's fast-click filter: a click within the interval after the last one is refused. */
package com.zaltatro.fanxing.ums.util;

import android.os.SystemClock;

public class ClickFilter {
    private static long last;

    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.uptimeMillis();
        if (last != 0 && now >= last && now - last < intervalMs) {
            return true;
        }
        last = now;
        return false;
    }
}
