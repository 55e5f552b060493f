/* Stand-in for the host's contract of a list item that can play its video in place. */
package com.zaltatro.shortvideo.play.playlist;

public interface IItemView {
    boolean isOutOfSight();

    IVideoLayout getVideoLayout();

    /** The item's author went live, or stopped. */
    default void onLiveStart() {
    }

    default void onLiveStop() {
    }
}
