/* Stand-in for the host app's short-video module setup: nothing to set up here. */
package com.zaltatro.fanxing.shortvideo.utils;

public class ShortVideoSetup {

    public static void init() {
    }
}
