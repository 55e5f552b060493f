/* Stand-in for the host's text helper: cuts a string to a number of bytes in a charset. */
package com.zaltatro.fanxing.core.common.utils;

import java.io.UnsupportedEncodingException;

public class StringByteUtils {
    /** The longest prefix whose encoding fits in maxBytes (never splitting a character). */
    public static String truncateByBytes(String text, String charset, int maxBytes, boolean keepWhole)
            throws UnsupportedEncodingException {
        if (text == null) {
            return "";
        }
        int bytes = 0;
        for (int i = 0; i < text.length(); ) {
            int end = i + Character.charCount(text.codePointAt(i));
            bytes += text.substring(i, end).getBytes(charset).length;
            if (bytes > maxBytes) {
                return text.substring(0, i);
            }
            i = end;
        }
        return text;
    }
}
