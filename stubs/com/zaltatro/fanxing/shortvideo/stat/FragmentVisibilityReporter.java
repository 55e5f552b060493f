/* Stand-in for the host app's page visibility statistics (records nothing). */
package com.zaltatro.fanxing.shortvideo.stat;

import android.support.v4.app.Fragment;

public class FragmentVisibilityReporter {
    public static void report(Fragment fragment, boolean visible, boolean paused) {
    }
}
