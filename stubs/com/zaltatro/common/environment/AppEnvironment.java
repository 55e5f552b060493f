/*
 * Stand-in for the host app's environment: the signed-in user (from GlobalUser) and the host's
 * switches, which here allow the network and recording.
 */
package com.zaltatro.common.environment;

import com.zaltatro.fanxing.base.global.GlobalUser;

public class AppEnvironment {

    /** The host's current tab position; the stand-in host has one tab. */
    public static int getPosition() {
        return 0;
    }

    public static boolean isLoggedIn() {
        return GlobalUser.isLogin();
    }

    /** The signed-in user's Kugou id, the id the plug-in's requests send (kugouId) and its comments carry. */
    public static long getUserId() {
        return GlobalUser.getKugouId();
    }

    public static String getNickName() {
        GlobalUser.UserInfo u = GlobalUser.getUserInfo();
        return u == null ? "" : u.nickName;
    }

    public static String getUserNickName() {
        return getNickName();
    }

    public static String getUserPic() {
        GlobalUser.UserInfo u = GlobalUser.getUserInfo();
        return u == null ? "" : u.userLogo;
    }

    public static boolean isNetworkAllowed() {
        return true;
    }

    /** The host's setting to play videos on mobile data: allowed. */
    public static boolean isMobilePlayAllowed() {
        return true;
    }

    public static boolean isMobileDataAllowed() {
        return true;
    }

    public static boolean isOnline() {
        return true;
    }

    public static boolean isCreateEnabled() {
        return true;
    }

    /** The host's vertical MV switch: on. */
    public static boolean isVerticalMvEnabled() {
        return true;
    }

    /** Whether charged songs may play in full (not without a purchase). */
    public static boolean isFullPlayAllowed() {
        return false;
    }

    /** The host's play limit (young mode): not limited. */
    public static boolean isPlayLimited() {
        return false;
    }

    public static boolean isLimitReleased() {
        return false;
    }
}
