/* Stand-in for the host app's player page view factory: the page holder built from the activity and its saved state. */
package com.zaltatro.fanxing.shortvideo.player.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.shortvideo.player.mvp.model.VideoModel;

public class PlayerViewFactory extends VideoModel {
    private final Bundle savedState;

    public PlayerViewFactory(Activity activity, Bundle savedState) {
        super((FragmentActivity) activity);
        this.savedState = savedState;
    }

    public Bundle getSavedState() {
        return savedState;
    }
}
