/*
 * Stand-in for the host app's resize-aware layout: a FrameLayout that tells its listener when the
 * soft keyboard opens (-3, with the height it takes) or closes (-2), and can draw as a card.
 */
package com.zaltatro.fanxing.mobilelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
    public interface OnResizeListener {
        default void onScreenChanged(int callerId, int data) {
        }

        default void onResize(int state) {
        }
    }

    private OnResizeListener listener;
    private boolean roundStyle;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    public void setRoundStyle(boolean roundStyle) {
        this.roundStyle = roundStyle;
        setClipToOutline(roundStyle);
    }

    public boolean isRoundStyle() {
        return roundStyle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        int state = h < oldh ? -3 : -2;
        listener.onScreenChanged(state, Math.abs(oldh - h));
        listener.onResize(state);
    }
}
