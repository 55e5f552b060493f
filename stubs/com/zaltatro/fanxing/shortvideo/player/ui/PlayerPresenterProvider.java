/* Stand-in for the host app's contract of a page that owns the player presenter. */
package com.zaltatro.fanxing.shortvideo.player.ui;

import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.IPlayerPresenter;

public interface PlayerPresenterProvider {
    IPlayerPresenter getPresenter();
}
