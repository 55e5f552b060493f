/* Stand-in for the host app's swipe-back layout: whether the back gesture is on. */
package com.zaltatro.android.app.swipeback;

public class SwipeBackLayout {
    private boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }
}
