package com.zaltatro.shortvideoplay.shortvideo.player.mvp.view;

/** Posted when the player goes back from full screen to card style. */
public class FxSvBackToCardStyleEvent {
}
