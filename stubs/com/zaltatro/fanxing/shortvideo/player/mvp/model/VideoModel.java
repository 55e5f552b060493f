/* Stand-in for the host app's player page holder that views are built on: the activity and its fragments. */
package com.zaltatro.fanxing.shortvideo.player.mvp.model;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class VideoModel {
    private final FragmentActivity activity;

    public VideoModel(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
