/* Stand-in for the host app's player context: the activity and saved state the player page runs in. */
package com.zaltatro.fanxing.shortvideo.player.mvp.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerHost;

public class PlayerContext implements PlayerHost {
    private final Activity activity;
    private final Bundle savedState;

    public PlayerContext(Activity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public Bundle getSavedState() {
        return savedState;
    }
}
