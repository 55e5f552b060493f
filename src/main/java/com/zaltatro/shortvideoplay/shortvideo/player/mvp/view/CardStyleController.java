/*
 * Full screen is the only stored state, and the card-style methods are defaults that negate it, so
 * implementers supply only isFullScreen and setFullScreen.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.view;

/**
 * The card style of the player (a small card over the music page) against full screen. A page in
 * card style is not in full screen.
 */
public interface CardStyleController {
    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    default boolean isCardStyle() {
        return !isFullScreen();
    }

    default void setCardStyle(boolean cardStyle) {
        setFullScreen(!cardStyle);
    }
}
