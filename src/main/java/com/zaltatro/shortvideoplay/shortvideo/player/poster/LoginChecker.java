/*
 * Static helpers that read the global user id and, for a signed-out user, launch the sign-in
 * activity by class name.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.poster;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.base.global.GlobalUser;

/** Sign-in check before an action that needs a user: opens the host's sign-in page when signed out. */
public final class LoginChecker {
    private LoginChecker() {
    }

    /** True when a user is signed in; else opens the sign-in page if asked to, and is false. */
    public static boolean checkLogin(boolean openLogin, Activity activity) {
        // Any id above 0 counts as signed in; 0 or a negative id does not.
        if (GlobalUser.getKugouId() > 0) {
            return true;
        }
        if (openLogin) {
            startLogin(activity);
        }
        return false;
    }

    public static void startLogin(Activity activity) {
        // With a null activity nothing opens, and checkLogin still returns false.
        if (activity != null) {
            activity.startActivity(new Intent().setClassName(activity, "com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity"));
        }
    }
}
