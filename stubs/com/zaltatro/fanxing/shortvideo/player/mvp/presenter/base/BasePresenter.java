/* Stand-in for the host app's base of a part of the player page that reacts to player events. */
package com.zaltatro.fanxing.shortvideo.player.mvp.presenter.base;

import com.zaltatro.fanxing.shortvideo.player.mvp.base.BasePlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;

public abstract class BasePresenter<P extends BasePlayerPresenter> {
    protected P presenter;

    public BasePresenter(P presenter) {
        this.presenter = presenter;
    }

    public void onPlayerEvent(PlayerEvent event) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
