/*
 * Two calls the session's owner receives: one for a retry and one for a new position.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.state;

/** The play session: the position the player is at and the retries made on it. */
public interface SessionModel {
    void onRetry();

    void setPosition(int position);
}
