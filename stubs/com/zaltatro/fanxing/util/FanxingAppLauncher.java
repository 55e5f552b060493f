/* Stand-in for the host app's launcher of the live app: a plain intent; returns it as the launch result. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.content.Intent;

public class FanxingAppLauncher {
    public static final String ACTION_LAUNCH = "com.zaltatro.fanxing.action.LAUNCH";

    public static Object launch(Activity activity, String a, String b, String c, String d, String e,
                                String f, int bizType, Object extra) {
        return launchWithAction(activity, "", a, b, c, d, e, f, bizType, extra);
    }

    public static Object launchWithAction(Activity activity, String action, String a, String b, String c,
                                          String d, String e, String f, int bizType, Object extra) {
        Intent intent = new Intent(ACTION_LAUNCH).putExtra("action", action).putExtra("bizType", bizType);
        activity.startActivity(intent);
        return intent;
    }
}
