/* Stand-in for the host app's short-video play launcher: opens its player activity with the bundle as extras. */
package com.zaltatro.fanxing.livelist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ShortVideoPlayLauncher {

    public static void startPlay(Fragment fragment, Bundle bundle) {
        VideoPlayLauncher.start(fragment.getActivity(), bundle);
    }

    public static void start(android.app.Activity activity, Bundle bundle) {
        VideoPlayLauncher.start(activity, bundle);
    }
}
