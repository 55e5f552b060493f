/* Stand-in for the host app's log: writes to android.util.Log. */
package com.zaltatro.fanxing.util;

import android.util.Log;

public class FxLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i("FxLog", msg);
    }
}
