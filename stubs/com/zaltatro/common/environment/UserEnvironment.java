/* Stand-in for the host app's user environment: the signed-in user, read from GlobalUser. */
package com.zaltatro.common.environment;

import com.zaltatro.fanxing.base.global.GlobalUser;

public class UserEnvironment {

    public static boolean isLogin() {
        return GlobalUser.isLogin();
    }

    public static long getUserId() {
        return GlobalUser.getUserId();
    }

    /** The host's connectivity flag: this machine counts as online. */
    public static boolean isOnline() {
        return true;
    }
}
