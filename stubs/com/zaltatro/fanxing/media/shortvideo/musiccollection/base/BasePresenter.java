/* Stand-in for the host app's list presenter lifecycle. */
package com.zaltatro.fanxing.media.shortvideo.musiccollection.base;

public interface BasePresenter {
    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}
