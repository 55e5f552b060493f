/* Stand-in for the host app's play report (records nothing). */
package com.zaltatro.common.utils;

public class PlaybackReportUtil {
    public static void report(String rcid, boolean online) {
    }
}
