/* Stand-in for the host app's short-video settings: gif covers off. */
package com.zaltatro.fanxing.shortvideo.config;

public class ShortVideoConfig {
    public static boolean isGifCoverEnabled() {
        return false;
    }
}
