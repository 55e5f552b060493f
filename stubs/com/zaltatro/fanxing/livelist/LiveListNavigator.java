/* Stand-in for the host app's page opener: starts the host container with the page named in the bundle. */
package com.zaltatro.fanxing.livelist;

import android.content.Context;
import android.os.Bundle;

public class LiveListNavigator {
    public static void startFragment(Context context, Bundle bundle) {
        PageLauncher.open(context, bundle);
    }

    /** Opens the host's player page with the handed-in list (key.videos.list, key.position, ...). */
    public static void openShortVideoPlayer(android.support.v4.app.Fragment fragment, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent().setClassName(fragment.getActivity(),
                "com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity");
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
