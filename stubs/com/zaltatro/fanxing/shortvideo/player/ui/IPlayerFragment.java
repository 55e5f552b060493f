/* Stand-in for the host app's contract of a player page fragment: its controllers and leaving it. */
package com.zaltatro.fanxing.shortvideo.player.ui;

import com.zaltatro.fanxing.shortvideo.player.mvp.controller.IControllerProvider;

public interface IPlayerFragment {
    IControllerProvider getPresenter();

    void finish();
}
