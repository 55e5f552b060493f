/* Stand-in for the host app's count formatter: counts from 10000 on in units of 万 with one decimal. */
package com.zaltatro.fanxing.core.common.utils;

public class NumberFormatUtil {
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format("%.1f", count / 10000.0).replace(".0", "") + "万";
    }

    public static String format(long count) {
        return formatCount(count);
    }
}
