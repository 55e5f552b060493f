/*
 * Measures, on every global layout, how much of the window's bottom is not visible and sorts that
 * gap into keyboard or navigation bar. register attaches the layout listener and measures at once,
 * and release detaches it. It reports only changes, and the first measurement ends with
 * onInitFinished.
 */
package com.zaltatro.shortvideoplay.conmon.util.viewstate;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's layout and tells which part of its height the system takes at the bottom: a
 * gap larger than a quarter of the window is the soft keyboard, a smaller one the navigation bar.
 */
public class SystemViewStateManager {
    private View decor;
    private SystemViewStateListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean initFinished;
    /**
     * Kept after release and after a new register; only init resets it and the keyboard height to
     * 0.
     */
    private int navigationBarHeight;
    private int keyboardHeight;

    public void init() {
        initFinished = false;
        navigationBarHeight = 0;
        keyboardHeight = 0;
    }

    public void register(Activity activity, SystemViewStateListener l) {
        // Any earlier registration is dropped first, so a manager watches only one window.
        release();
        listener = l;
        decor = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measure();
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        measure();
    }

    private void measure() {
        // Before the first layout the height is 0, so nothing is reported and init waits for a
        // real measurement.
        if (decor == null || listener == null || decor.getHeight() == 0) {
            return;
        }
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // The gap is the height the system covers under the visible frame, never negative.
        int gap = Math.max(0, decor.getHeight() - frame.bottom);
        // A gap over a quarter of the window counts as the keyboard. With height 2000, a gap of
        // 800 is the keyboard and a gap of 120 is the navigation bar.
        if (gap > decor.getHeight() / 4) {
            if (gap != keyboardHeight) {
                keyboardHeight = gap;
                listener.onKeyboardStateChanged(1, gap);
            }
        } else {
            // A smaller gap means the keyboard is closed, so a keyboard shown earlier is reported
            // hidden first.
            if (keyboardHeight != 0) {
                keyboardHeight = 0;
                listener.onKeyboardStateChanged(0, 0);
            }
            if (gap != navigationBarHeight) {
                navigationBarHeight = gap;
                // The first navigation bar height is stored without a callback; listeners read it
                // through getNavigationBarHeight in onInitFinished.
                if (initFinished) {
                    listener.onNavigationBarStateChanged(gap > 0 ? 1 : 0, gap);
                }
            }
        }
        if (!initFinished) {
            initFinished = true;
            listener.onInitFinished();
        }
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void release() {
        if (decor != null && layoutListener != null) {
            // Detaches from the view tree, so the listener no longer runs after the page is gone.
            decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        decor = null;
        listener = null;
        layoutListener = null;
    }
}
