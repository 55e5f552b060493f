/* Stand-in for the host app's ratio layout: a plain RelativeLayout sized by its layout params. */
package com.zaltatro.common.widget.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KGRatioRelativeLayout extends RelativeLayout {
    public KGRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
