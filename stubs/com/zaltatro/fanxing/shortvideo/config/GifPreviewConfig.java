/* Stand-in for the host app's gif preview setting: off. */
package com.zaltatro.fanxing.shortvideo.config;

public class GifPreviewConfig {
    public static boolean isEnabled() {
        return false;
    }
}
