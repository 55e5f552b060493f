/* Stand-in for the host app's short-video setup (nothing to set up here). */
package com.zaltatro.fanxing.shortvideo.audio;

public class ShortVideoSetup {
    public static void init() {
    }
}
