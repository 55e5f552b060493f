/* Stand-in for the host's grid layout manager: a plain vertical grid. */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class SimpleGridLayoutManager extends GridLayoutManager {
    public SimpleGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
