/* Stand-in for the host app's LinearLayout variant: a plain LinearLayout. */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HTCLinearLayout extends LinearLayout {
    public HTCLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
