/* Stand-in for the host app's skinned button (a plain TextView here). */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkinInverseBtn extends TextView {
    public SkinInverseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
