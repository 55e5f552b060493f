/*
 * Dims itself to half opacity while pressed or disabled. drawableStateChanged runs on each change
 * of those states, so the alpha returns to 1 as soon as both end.
 */
package com.zaltatro.shortvideoplay.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that dims while it is pressed or disabled.
 */
public class AlphaImageView extends ImageView {

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? 0.5f : 1f);
    }
}
