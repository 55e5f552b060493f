/* Stand-in for the host framework's argument checks. */
package com.zaltatro.framework.util.check;

public class Preconditions {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
