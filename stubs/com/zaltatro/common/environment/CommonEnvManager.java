/* Stand-in for the host app's environment switches: always online. */
package com.zaltatro.common.environment;

public class CommonEnvManager {
    public static boolean isOnlineMode() {
        return true;
    }
}
