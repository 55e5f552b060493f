/* Stand-in for the host's environment manager: the host is never in offline mode here. */
package com.zaltatro.android.app.process;

public class EnvManager {
    public static boolean isOnline() {
        return true;
    }
}
