/* Stand-in for the host app's network state helper (the system's answer, through NetworkStatus). */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;

import com.zaltatro.common.utils.NetworkStatus;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }
}
