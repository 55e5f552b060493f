/* Stand-in for the host app's network helper. */
package com.zaltatro.common.utils;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return SystemUtils.isNetworkAvailable(context);
    }
}
