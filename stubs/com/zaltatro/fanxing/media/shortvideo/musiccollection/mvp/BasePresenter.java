/* Stand-in for the host app's base of the music collection MVP presenters: their lifecycle calls. */
package com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp;

public interface BasePresenter {
    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    default void resume() {
        onResume();
    }

    default void pause() {
        onPause();
    }

    default void destroy() {
        onDestroy();
    }
}
