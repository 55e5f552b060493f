/* Stand-in for the host app's rounded RelativeLayout (corners are not clipped here). */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SVRoundRelativeLayout extends RelativeLayout {
    public SVRoundRelativeLayout(Context context) {
        super(context);
    }

    public SVRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
