/* Stand-in for the host app's network check. */
package com.zaltatro.fanxing.core.common.network;

import android.content.Context;

import com.zaltatro.common.utils.NetworkStatus;

public class NetworkHelper {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }
}
