/* Stand-in for the host app's debug log: writes to android.util.Log. */
package com.zaltatro.common.utils;

import android.util.Log;

public class KGLog {
    public static void d(String msg) {
        Log.d("KGLog", msg);
    }
}
