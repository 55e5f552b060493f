/* Stand-in for the host app's grid layout manager base. */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class BaseGridLayoutManager extends GridLayoutManager {
    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
