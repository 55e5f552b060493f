package com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter;

/**
 * Playback commands of the choose-star player.
 */
public interface IPlaybackController {

    /** Plays the page shown again from the start. */
    void replay();
}
