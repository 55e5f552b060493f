/*
 * Stand-in for the host app's Application: at its start it sets Glide up as the host does, keeping
 * Glide's request under a view tag id so that the views' own tags stay free for the plug-in's code.
 */
package com.zaltatro.common.app;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;
import com.zaltatro.shortvideoplay.R;

public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ViewTarget.setTagId(R.id.glide_view_tag);
        } catch (IllegalArgumentException alreadySet) {
            // set once per process; a later start (such as the next test) keeps it
        }
    }
}
