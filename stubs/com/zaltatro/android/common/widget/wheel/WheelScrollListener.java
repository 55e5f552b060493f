/* Stand-in for the host wheel widget's listener of scrolls (a drag of the wheel). */
package com.zaltatro.android.common.widget.wheel;

public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
