/* Stand-in for the host app's scroll helper of nested pages: a page hands out its scrolling view. */
package com.zaltatro.ktv.android.common.widget;

import android.view.View;

public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
