/*
 * A mutable holder whose opusInfo stays null until details are stored.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.page;

import com.zaltatro.fanxing.entity.OpusInfo;

/**
 * What the choose-star player keeps of one page while it lives: the details loaded for its video.
 */
public class PlayPageState {
    public OpusInfo opusInfo;
}
