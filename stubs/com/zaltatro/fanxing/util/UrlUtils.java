/* Stand-in for the host app's URL helper. */
package com.zaltatro.fanxing.util;

public class UrlUtils {
    /** Adds http: to a scheme-relative URL; null stays null. */
    public static String normalizeUrl(String url) {
        return url != null && url.startsWith("//") ? "http:" + url : url;
    }
}
