/* Stand-in for the host app's repeated-tap filter. */
package com.zaltatro.ktv.framework.common;

import android.os.SystemClock;

public class FastClickChecker {
    private static long last = Long.MIN_VALUE / 2;

    /** True when the previous accepted tap was less than the given milliseconds ago. */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - last < interval) {
            return true;
        }
        last = now;
        return false;
    }
}
