/* Stand-in for the host app's skinned text view with drawables. */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkinDrawableTextView extends TextView {
    public SkinDrawableTextView(Context context) {
        super(context);
    }

    public SkinDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
