/* Stand-in for the host's video player library: a player as its listeners see it. */
package com.zaltatro.svplayer;

public interface IVideoPlayer {
    boolean isPlaying();

    long getPlayPositionMs();

    long getDurationMs();
}
