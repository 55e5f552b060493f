/*
 * Stand-in for the host app's video circle page: it holds the fragment that the plug-in's
 * loadResource(3) returns, under the extras it was started with, and plays its loading screen's
 * part (ready at once; the fragment hides it when the first answer arrives).
 */
package com.zaltatro.fanxing.shortvideo.videocircle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.shortvideo.loading.LoadingController;
import com.zaltatro.fanxing.shortvideo.loading.LoadingListener;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;

public class VideoCircleActivity extends FragmentActivity {
    private final LoadingController loader = new LoadingController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SvPlayApplication.getInstance().getPluginApp().<Fragment>loadResource(3, this, getIntent().getExtras())
                    .subscribe(fragment -> getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, fragment).commitNow());
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        listener.onLoaderReady(loader);
        loader.show();
        listener.onReadyToShow();
    }

    /** The page asks for a reload after an error: the loading screen shows until the next answer. */
    public void reload() {
        loader.show();
    }

    public void onListResumed() {
    }

    public LoadingController getLoader() {
        return loader;
    }
}
