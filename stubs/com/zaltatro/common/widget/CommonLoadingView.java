/* Stand-in for the host app's loading spinner view: a plain indeterminate ProgressBar. */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CommonLoadingView extends ProgressBar {

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
