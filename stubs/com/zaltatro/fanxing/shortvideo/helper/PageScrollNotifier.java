/* Stand-in for the host app's pager scroll notifier: the host's pages listen to it; none here. */
package com.zaltatro.fanxing.shortvideo.helper;

import android.support.v4.app.Fragment;

public class PageScrollNotifier {
    public static void dispatchScrollState(Fragment fragment, boolean idle, boolean fromUser) {
    }
}
