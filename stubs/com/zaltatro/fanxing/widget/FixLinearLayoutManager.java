/* Stand-in for the host app's vertical list layout manager. */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FixLinearLayoutManager extends LinearLayoutManager {
    public FixLinearLayoutManager(Context context) {
        super(context);
    }
}
