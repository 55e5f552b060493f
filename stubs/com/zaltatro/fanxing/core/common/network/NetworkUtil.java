/* Stand-in for the host app's network helper. */
package com.zaltatro.fanxing.core.common.network;

import android.content.Context;

import com.zaltatro.common.utils.SystemUtils;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return SystemUtils.isNetworkAvailable(context);
    }
}
