/* Stand-in for the host app's other network state helper (the system's answer, through NetworkStatus). */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;

import com.zaltatro.common.utils.NetworkStatus;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }
}
