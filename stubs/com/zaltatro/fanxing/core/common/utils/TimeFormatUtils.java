/* Stand-in for the host app's time formatting: a time in milliseconds as month, day, hour and minute. */
package com.zaltatro.fanxing.core.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    public static String formatTime(long timeMs) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(timeMs));
    }
}
