/* Stand-in for the host's video player library: a view that shows a player's picture. */
package com.zaltatro.svplayer.api;

public interface IPlayerView {

    interface ISurfaceUpdateListener {
        void onSurfaceUpdate();

        void onSurfaceDestory();

        void onSurfaceAvailable();
    }

    void setSurfaceUpdateListener(ISurfaceUpdateListener listener);
}
