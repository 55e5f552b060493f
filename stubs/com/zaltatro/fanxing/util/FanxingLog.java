/* Stand-in for the host app's debug log. */
package com.zaltatro.fanxing.util;

import android.util.Log;

/**
 * Every method ends in Log.d under the fixed tag "fanxing", with the caller's tag as a prefix;
 * warn too.
 */
public class FanxingLog {
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        debug(tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        debug(tag + ": " + msg);
    }

    public static void debug(String msg) {
        Log.d("fanxing", String.valueOf(msg));
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        debug(tag, msg);
    }
}
