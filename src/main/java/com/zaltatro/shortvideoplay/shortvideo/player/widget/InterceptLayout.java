/*
 * Claims every touch by returning true from both touch hooks.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A guide layer over the player: it takes every touch, so nothing below gets one while it shows. */
public class InterceptLayout extends FrameLayout {

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from the first event means child views never receive a touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the down event keeps the whole gesture here and away from the views below.
        return true;
    }
}
