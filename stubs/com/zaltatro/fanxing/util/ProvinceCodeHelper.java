/* Stand-in for the host app's number formatting: counts of ten thousand and more as "1.2w". */
package com.zaltatro.fanxing.util;

public class ProvinceCodeHelper {
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
}
