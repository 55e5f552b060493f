/* Stand-in for the host app's base of player page views: the page holder and view lookup in its activity. */
package com.zaltatro.fanxing.shortvideo.player.mvp.view;

import android.view.View;

import com.zaltatro.fanxing.shortvideo.player.mvp.model.VideoModel;

public class BaseView {
    protected final VideoModel host;

    public BaseView(VideoModel host) {
        this.host = host;
    }

    public View findView(int id) {
        return host.getActivity().findViewById(id);
    }
}
