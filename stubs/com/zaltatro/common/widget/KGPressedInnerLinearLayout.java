/* Stand-in for the host's pressable row layout: a plain LinearLayout. */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KGPressedInnerLinearLayout extends LinearLayout {
    public KGPressedInnerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
