/* Stand-in for the host app's base of a player page view: looks its views up in the page. */
package com.zaltatro.fanxing.shortvideo.player.mvp.view;

import android.view.View;

import com.zaltatro.fanxing.shortvideo.player.mvp.model.PlayerModel;

public abstract class BasePlayerView {
    protected final PlayerModel host;

    public BasePlayerView(PlayerModel host) {
        this.host = host;
    }

    public View findView(int id) {
        return host.findViewById(id);
    }
}
