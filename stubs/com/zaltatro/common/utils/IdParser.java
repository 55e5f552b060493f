/* Stand-in for the host app's id parser: a number, or 0. */
package com.zaltatro.common.utils;

public class IdParser {
    public static long parse(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
