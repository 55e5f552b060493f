/* Stand-in for the host app's repeated-click guard. */
package com.zaltatro.fanxing.ums.util;

import android.os.SystemClock;

public class ClickUtils {

    private static long lastClick;

    /** True when the previous click was less than interval ms ago. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now >= lastClick && now - lastClick < interval;
        lastClick = now;
        return fast;
    }
}
