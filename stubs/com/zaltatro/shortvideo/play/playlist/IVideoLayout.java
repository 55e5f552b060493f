/* Stand-in for the host's contract of a list item's video area: its player view and play state marks. */
package com.zaltatro.shortvideo.play.playlist;

import com.zaltatro.svplayer.api.SVPlayerView;

public interface IVideoLayout {
    SVPlayerView getVideoView();

    void showVideo(boolean anim);

    void hideVideo();

    void showLoading();

    void showPlayBtn();

    void showPauseBtn();
}
