/* Stand-in for the host app's debug log: writes to android.util.Log. */
package com.zaltatro.fanxing.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
