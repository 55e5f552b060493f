/* Stand-in for the host app's network state helper (the system's answer, through NetworkStatus). */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;

import com.zaltatro.common.utils.NetworkStatus;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }

    /** 0 with no network, 1 on Wi-Fi, 2 on any other connection. */
    public static int getNetworkType(Context context) {
        if (!isNetworkAvailable(context)) {
            return 0;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
