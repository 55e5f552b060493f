/* Stand-in for the host app's skinned button backgrounds: a rounded fill in the skin colour, outlined when not filled. */
package com.zaltatro.fanxing.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;

public class SkinBackgroundFactory {
    public static Drawable createBackground(Context context, SkinColorKeys2 key, boolean filled) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(1000);
        int color = SkinManager.getInstance().getColor(key);
        if (filled) {
            d.setColor(color);
        } else {
            d.setStroke(2, color);
        }
        return d;
    }

    public static Drawable createDefaultBackground(Context context, SkinColorKeys2 key) {
        return createBackground(context, key, true);
    }
}
