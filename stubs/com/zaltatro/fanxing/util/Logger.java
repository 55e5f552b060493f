/* Stand-in for the host app's debug logger. */
package com.zaltatro.fanxing.util;

public class Logger {
    public static void debug(String tag, String msg) {
        FanxingLog.debug(tag, msg);
    }
}
