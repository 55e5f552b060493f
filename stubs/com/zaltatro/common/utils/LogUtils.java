/* Stand-in for the host app's error log: writes to android.util.Log. */
package com.zaltatro.common.utils;

import android.util.Log;

public class LogUtils {
    public static void e(Throwable t) {
        Log.e("LogUtils", String.valueOf(t), t);
    }
}
