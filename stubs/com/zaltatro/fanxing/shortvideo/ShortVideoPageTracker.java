/* Stand-in for the host app's page statistics: records nothing. */
package com.zaltatro.fanxing.shortvideo;

import android.app.Activity;

public class ShortVideoPageTracker {

    public static void init(Activity activity) {
    }

    public static void onPageResume(Activity activity, int page) {
    }

    public static void onPagePause(int page) {
    }
}
