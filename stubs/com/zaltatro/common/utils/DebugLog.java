/* Stand-in for the host app's debug logger: writes to android.util.Log. */
package com.zaltatro.common.utils;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "svplay";

    public static boolean isDebug() {
        return true;
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void logException(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static void printException(String tag, Throwable t) {
        logException(tag, t);
    }

    public static boolean isDebug = false;

    public static boolean isDebugMode() {
        return isDebug;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
