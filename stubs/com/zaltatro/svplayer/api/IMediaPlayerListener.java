/* Stand-in for the host's video player library: the player's events. */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;

public interface IMediaPlayerListener {
    void onPrepared(IVideoPlayer player);

    void onCompletion(IVideoPlayer player);

    void onBufferingUpdate(IVideoPlayer player, int percent);

    void onSeekComplete(IVideoPlayer player);

    boolean onError(IVideoPlayer player, int what, int extra);

    void onBufferingStart(IVideoPlayer player, int what, int extra);

    void onBufferingEnd(IVideoPlayer player, int extra);

    void onInfo(IVideoPlayer player, int what, int extra);

    void onFirstFrameDemux(IVideoPlayer player);

    void onFirstFrameRender(IVideoPlayer player);

    void onStopped(IVideoPlayer player);
}
