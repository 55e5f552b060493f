/* Stand-in for the host app's number helper: parses an id, 0 when it is not a number. */
package com.zaltatro.fanxing.util;

public class NumberFormatUtil {

    public static int parseNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
