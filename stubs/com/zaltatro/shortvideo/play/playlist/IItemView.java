/* Stand-in for the host's contract of a list item that can play its video in place. */
package com.zaltatro.shortvideo.play.playlist;

public interface IItemView {
    boolean isOutOfSight();

    IVideoLayout getVideoLayout();
}
