/* Stand-in for the host app's image URL builder: asks for the image at a size by a path suffix. */
package com.zaltatro.fanxing.util;

public class ImageUrlBuilder {
    public static String withSize(String url, String size) {
        return url == null || url.isEmpty() ? url : url + "_" + size + ".jpg";
    }

    public static String getSizedUrl(String url, String size) {
        return withSize(url, size);
    }

    public static String appendSize(String url, String size) {
        return withSize(url, size);
    }

    public static String buildCoverUrl(String url, String size) {
        return withSize(url, size);
    }

    public static String buildFaceUrl(String url, String size) {
        return withSize(url, size);
    }

    public static String resizeGif(String url, String size) {
        return withSize(url, size);
    }

    public static String resizeImage(String url, String size) {
        return withSize(url, size);
    }

    public static String buildAvatarUrl(String url, String size) {
        return withSize(url, size);
    }
}
