/* Stand-in for the host app's player presenter contract. */
package com.zaltatro.fanxing.shortvideo.player.mvp.presenter;

public interface IPlayerPresenter {
    void onResume();

    void onPause();

    void onDestroy();
}
