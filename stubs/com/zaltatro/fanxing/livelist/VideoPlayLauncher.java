/* Stand-in for the host app's video play launcher: opens its player activity with the bundle as extras. */
package com.zaltatro.fanxing.livelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;

public class VideoPlayLauncher {

    public static void start(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, ShortVideoPlayerActivity.class).putExtras(bundle));
    }
}
