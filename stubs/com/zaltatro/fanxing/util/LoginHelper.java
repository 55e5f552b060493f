/* Stand-in for the host app's sign-in entry: the host's sign-in page is a plain intent. */
package com.zaltatro.fanxing.util;

import android.content.Context;
import android.content.Intent;

public class LoginHelper {
    public static final String ACTION_LOGIN = "com.zaltatro.fanxing.action.LOGIN";

    public static void showLogin(Context context) {
        context.startActivity(new Intent(ACTION_LOGIN));
    }

    public static void prompt(Context context) {
        showLogin(context);
    }
}
