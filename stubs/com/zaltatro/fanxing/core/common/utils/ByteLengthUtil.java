/* Stand-in for the host's byte-length helper (the same cut as StringByteUtils). */
package com.zaltatro.fanxing.core.common.utils;

import java.io.UnsupportedEncodingException;

public class ByteLengthUtil {
    public static String truncateByBytes(String text, String charset, int maxBytes, boolean keepWhole)
            throws UnsupportedEncodingException {
        return StringByteUtils.truncateByBytes(text, charset, maxBytes, keepWhole);
    }
}
