/*
 * Fixes BasePresenter's type argument to PlayerPresenter, so subclasses reach the page presenter
 * through the presenter field without casts.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.like;

import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.base.BasePresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;

/** Base of the player page's own parts: they hold the page's PlayerPresenter. */
public class SvBasePresenter extends BasePresenter<PlayerPresenter> {
    public SvBasePresenter(PlayerPresenter presenter) {
        super(presenter);
    }
}
