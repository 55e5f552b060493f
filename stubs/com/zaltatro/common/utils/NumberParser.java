/* Stand-in for the host app's number and text helper. */
package com.zaltatro.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class NumberParser {
    public static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The first max characters of text. */
    public static String truncate(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    /** text with its ending part (suffix) in the given colour. */
    public static CharSequence buildColoredText(String text, String suffix, int color, int widthPx) {
        SpannableString s = new SpannableString(text);
        int start = text.lastIndexOf(suffix);
        if (start >= 0) {
            s.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
