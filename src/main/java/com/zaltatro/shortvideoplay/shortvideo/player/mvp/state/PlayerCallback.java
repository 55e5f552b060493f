package com.zaltatro.shortvideoplay.shortvideo.player.mvp.state;

/** Marks a part of the player page that the player presenter calls back. */
public interface PlayerCallback {
}
