/* Stand-in for the host app's event for the player activity's window gaining or losing focus. */
package com.zaltatro.fanxing.shortvideo.player.event;

public class WindowFocusChangeEvent {
    public boolean mFocus;

    public WindowFocusChangeEvent(boolean focus) {
        mFocus = focus;
    }
}
