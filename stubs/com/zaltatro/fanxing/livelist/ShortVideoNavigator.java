/* Stand-in for the host app's short-video navigator: opens the host's player page with the bundle. */
package com.zaltatro.fanxing.livelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShortVideoNavigator {
    public static final String PLAYER = "com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity";

    public static void startPlayer(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent().setClassName(activity, PLAYER).putExtras(bundle));
    }
}
