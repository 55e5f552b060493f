/* Stand-in for the host app's short-video player launcher: opens its player activity with the bundle. */
package com.zaltatro.fanxing.livelist;

import android.app.Activity;
import android.os.Bundle;

public class ShortVideoPlayerLauncher {
    public static void start(Activity activity, Bundle bundle) {
        VideoPlayLauncher.start(activity, bundle);
    }
}
