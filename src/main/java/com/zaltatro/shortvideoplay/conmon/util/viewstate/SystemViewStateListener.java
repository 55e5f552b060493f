/*
 * Callback for SystemViewStateManager: one report of init, then keyboard and navigation bar
 * changes with heights in pixels.
 */
package com.zaltatro.shortvideoplay.conmon.util.viewstate;

/** Hears the soft keyboard and navigation bar of a window; state 1 is shown, 0 hidden. */
public interface SystemViewStateListener {
    void onInitFinished();

    void onKeyboardStateChanged(int state, int keyboardHeight);

    void onNavigationBarStateChanged(int state, int navigationBarHeight);
}
