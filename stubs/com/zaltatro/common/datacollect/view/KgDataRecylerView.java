/* Stand-in for the host app's tracked RecyclerView. */
package com.zaltatro.common.datacollect.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class KgDataRecylerView extends RecyclerView {
    public KgDataRecylerView(Context context) {
        super(context);
    }

    public KgDataRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
