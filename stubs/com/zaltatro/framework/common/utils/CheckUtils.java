/* Stand-in for the host app's argument checks. */
package com.zaltatro.framework.common.utils;

public class CheckUtils {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
