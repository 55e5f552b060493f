/* Stand-in for the host app's image URL helper: a path without a host gets the image server's. */
package com.zaltatro.fanxing.util;

public class ImageUrlUtils {
    public static String getFullUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) {
            return url;
        }
        return "http://img.example/" + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static String normalize(String url) {
        return getFullUrl(url);
    }

    public static String toImageUrl(String url) {
        return getFullUrl(url);
    }

    /** The picture at the given size ("85x85"); this stand-in's pictures come in one size. */
    public static String getSizedUrl(String url, String size) {
        return url;
    }

    public static String getImageUrl(String url) {
        return getFullUrl(url);
    }

    public static String formatUrl(String url) {
        return getFullUrl(url);
    }

    public static String normalizeUrl(String url) {
        return normalize(url);
    }

    public static String toFullUrl(String url) {
        return getFullUrl(url);
    }
}
