/* Stand-in for the host's comment time formatter: "yyyy-MM-dd HH:mm:ss" shown as a relative time. */
package com.zaltatro.android.app.player.comment.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommentTimeFormatter {
    private static final CommentTimeFormatter INSTANCE = new CommentTimeFormatter();

    public static CommentTimeFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String time) throws ParseException {
        long diff = (System.currentTimeMillis()
                - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime()) / 60000;
        if (diff < 1) {
            return "刚刚";
        } else if (diff < 60) {
            return diff + "分钟前";
        } else if (diff < 24 * 60) {
            return diff / 60 + "小时前";
        }
        return time.substring(0, 10);
    }
}
