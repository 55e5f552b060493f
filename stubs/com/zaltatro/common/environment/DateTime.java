/* Stand-in for the host app's clock and online state. */
package com.zaltatro.common.environment;

public class DateTime {
    public static boolean isOnline() {
        return AppEnvironment.isOnline();
    }
}
