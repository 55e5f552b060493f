/* Stand-in for the host app's statistics reporter: records nothing. */
package com.zaltatro.fanxing.ums;

import android.content.Context;

/**
 * Every overload has an empty body and ignores its arguments, so callers' varied event signatures
 * compile and do nothing.
 */
public class UmsReporter {
    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, String p1, String p2, String p3) {
    }

    public static void onEvent(Context context, String event, String p1, String p2, String p3, String p4) {
    }

    public static void report(Context context, String event, String p1, String p2, String p3) {
    }

    public static void report(Context context, String event, String p1, String p2, String p3, String p4) {
    }

    public static void onEventWithParams(Context context, String event, String p1, String p2, String p3) {
    }

    public static void onEvent(String event) {
    }

    public static void reportEvent(Context context, String event) {
    }

    public static void reportEventWithData(Context context, String event, String p1, String p2, String p3) {
    }

    public static void reportEvent(Context context, String event, Object... params) {
    }

    public static void report(Context context, String event) {
    }

    public static void reportWithParams(Context context, String event, String p1, String p2, String p3) {
    }

    public static void reportSimpleEvent(Context context, String event) {
    }

    public static void reportWithExtra(Context context, String event, String p1, String p2, String p3, String extra) {
    }

    public static void onSimpleEvent(Context context, String event) {
    }
}
