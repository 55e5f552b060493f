/* Stand-in for the host app's grid layout manager. */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FxGridLayoutManager extends GridLayoutManager {
    public FxGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
