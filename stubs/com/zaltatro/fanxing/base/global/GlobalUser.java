/*
 * Stand-in for the host app's sign-in state (sign-in is the host's service, not rebuilt here):
 * signed out by default; signIn() sets the signed-in user, as the host would after its login
 * page, runs what ensureLogin/checkLogin left waiting for it and posts the host's login events.
 * tryLogin opens nothing.
 */
package com.zaltatro.fanxing.base.global;

import android.content.Context;

import com.zaltatro.fanxing.base.entity.KGLoginSuccessEvent;
import com.zaltatro.fanxing.base.entity.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

public class GlobalUser {

    /** The signed-in user's profile. */
    public static class UserInfo {
        public final long kugouId;
        public final int fanxingId;
        public final String nickName;
        public final String userLogo;
        public final String token;

        public UserInfo(long kugouId, int fanxingId, String nickName, String userLogo, String token) {
            this.kugouId = kugouId;
            this.fanxingId = fanxingId;
            this.nickName = nickName;
            this.userLogo = userLogo;
            this.token = token;
        }

        public String getUserLogo() {
            return userLogo;
        }
    }

    private static UserInfo user;
    private static Runnable afterLogin;

    public static synchronized void signIn(UserInfo info) {
        user = info;
        Runnable r = afterLogin;
        afterLogin = null;
        if (r != null && info != null) {
            r.run();
        }
        if (info != null) {
            EventBus.getDefault().post(new KGLoginSuccessEvent());
            EventBus.getDefault().post(new LoginSuccessEvent());
        }
    }

    public static synchronized void signOut() {
        user = null;
        afterLogin = null;
    }

    public static synchronized UserInfo getUserInfo() {
        return user;
    }

    public static synchronized boolean isLogin() {
        return user != null;
    }

    public static synchronized long getKugouId() {
        return user == null ? 0 : user.kugouId;
    }

    public static synchronized int getFanxingId() {
        return user == null ? 0 : user.fanxingId;
    }

    public static synchronized long getUserId() {
        return getFanxingId();
    }

    public static synchronized String getToken() {
        return user == null ? "" : user.token;
    }

    /** True when signed in; else keeps then to run once a user signs in. */
    public static synchronized boolean ensureLogin(boolean showLogin, Runnable then) {
        if (user == null) {
            afterLogin = then;
        }
        return user != null;
    }

    public static boolean checkLogin(boolean showLogin, Runnable then) {
        return ensureLogin(showLogin, then);
    }

    /** The host would open its login page here. */
    public static void tryLogin(Context context) {
    }

    /** The host would reload the user's profile from its servers. */
    public static void init(Context context, int from, Object callback) {
    }

    public static void sync(Context context, int from, Object callback) {
    }

    public static void refresh(Context context) {
    }
}
