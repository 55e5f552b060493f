/*
 * Links a player to the PlayView it draws into: resume makes the renderer active only if a player
 * is set, and refresh passes redraw requests to the attached view while active. release clears
 * both links, so a later resume stays inactive until setPlayer is called again.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import com.zaltatro.shortvideo.widget.SVPlayerManager;

/**
 * Draws the live preview player's frames into a PlayView: holds the player while it renders,
 * and lets it go on release.
 */
public class VideoRenderer {
    private SVPlayerManager player;
    private boolean active;
    private PlayView target;

    public void setPlayer(SVPlayerManager player) {
        this.player = player;
    }

    void attach(PlayView view) {
        this.target = view;
    }

    public void resume() {
        active = player != null;
    }

    /** Asks the view for a new frame when the renderer is drawing. */
    public void refresh() {
        if (active && target != null) {
            target.requestRender();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void release() {
        active = false;
        player = null;
        target = null;
    }
}
