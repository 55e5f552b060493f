/* Stand-in for the host app's shape drawable builder. */
package com.zaltatro.shortvideo.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public DrawableBuilder setStroke(int width, int color) {
        drawable.setStroke(width, color);
        return this;
    }

    /** 0 rectangle, 1 oval. */
    public DrawableBuilder setShape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    public DrawableBuilder setSize(int width, int height) {
        drawable.setSize(width, height);
        return this;
    }

    public DrawableBuilder setRadius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public DrawableBuilder setSolidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public Drawable build() {
        return drawable;
    }
}
