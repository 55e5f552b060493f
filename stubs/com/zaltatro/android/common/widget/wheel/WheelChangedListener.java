/* Stand-in for the host wheel widget's listener of current-item changes. */
package com.zaltatro.android.common.widget.wheel;

public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
