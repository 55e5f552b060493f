/* Stand-in for the host app's fast-click check. */
package com.zaltatro.fanxing.ums.util;

public class ClickUtil {
    public static boolean isFastClick(long intervalMs) {
        return ClickFilter.isFastClick(intervalMs);
    }
}
