/*
 * Exposes the shared WheelView under its own class name for layouts, with no behaviour of its own.
 */
package com.zaltatro.shortvideoplay.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.android.common.widget.wheel.WheelView;

/** The plug-in's wheel picker, as its layouts name it. */
public class SvWheelView extends WheelView {

    public SvWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
