/* Stand-in for the host app's short-video player engine manager: no player engine here; keeps no state. */
package com.zaltatro.fanxing.shortvideo;

import android.app.Activity;

public class ShortVideoPlayerManager {

    public static void init(Activity activity) {
    }

    public static void onResume(Activity activity, int page) {
    }

    public static void onPause(int page) {
    }

    public static void release() {
    }
}
