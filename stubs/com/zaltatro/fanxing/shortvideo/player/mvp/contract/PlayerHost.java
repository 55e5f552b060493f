/* Stand-in for the host app's player page host (the activity the player presenter works in). */
package com.zaltatro.fanxing.shortvideo.player.mvp.contract;

import android.app.Activity;
import android.content.Context;

public interface PlayerHost {
    Context getContext();

    Activity getActivity();
}
