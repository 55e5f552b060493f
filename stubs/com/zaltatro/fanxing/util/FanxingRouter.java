/* Stand-in for the host app's page router: a plain intent naming the route and its arguments. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.content.Intent;

public class FanxingRouter {
    public static final String ACTION_ROUTE = "com.zaltatro.fanxing.action.ROUTE";

    public static void open(Activity activity, String route, Object... args) {
        Intent intent = new Intent(ACTION_ROUTE);
        intent.putExtra("route", route);
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        intent.putExtra("args", values);
        activity.startActivity(intent);
    }
}
