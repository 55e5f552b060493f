/*
 * Keeps a list of delegates with no nulls or duplicates and passes each lifecycle callback to a
 * copy of that list. register is another name for add, and the dispatch methods are other names
 * for onResume, onPause and onDestroy.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import java.util.ArrayList;
import java.util.List;

/** Hands the page's lifecycle calls on to every delegate added to it, in the order added. */
public class LifecycleDelegate {
    private final List<BaseDelegate> delegates = new ArrayList<>();

    public void add(BaseDelegate delegate) {
        // contains compares with equals, so a delegate added twice is still called only once per
        // event.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void register(BaseDelegate delegate) {
        add(delegate);
    }

    public void onResume() {
        // The loop walks a copy, so a delegate added during a callback cannot break it; that
        // delegate first hears the next event.
        for (BaseDelegate d : new ArrayList<>(delegates)) {
            d.onResume();
        }
    }

    public void onPause() {
        for (BaseDelegate d : new ArrayList<>(delegates)) {
            d.onPause();
        }
    }

    public void onStop() {
        for (BaseDelegate d : new ArrayList<>(delegates)) {
            d.onStop();
        }
    }

    public void onDestroyView() {
        for (BaseDelegate d : new ArrayList<>(delegates)) {
            d.onDestroyView();
        }
    }

    public void onDestroy() {
        for (BaseDelegate d : new ArrayList<>(delegates)) {
            d.onDestroy();
        }
        // The list is cleared after the loop, so each delegate gets onDestroy before it is
        // dropped.
        delegates.clear();
    }

    public void dispatchResume() {
        onResume();
    }

    public void dispatchPause() {
        onPause();
    }

    public void dispatchDestroy() {
        onDestroy();
    }
}
