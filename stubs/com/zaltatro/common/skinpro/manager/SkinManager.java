/* Stand-in for the host app's skin manager: the default skin's colours. */
package com.zaltatro.common.skinpro.manager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.zaltatro.common.skinpro.color.SkinColorKeys2;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public int getColor(SkinColorKeys2 key) {
        if (key == SkinColorKeys2.NORMAL) {
            return Color.GRAY;
        }
        if (key == SkinColorKeys2.CARD_BACKGROUND) {
            return Color.rgb(0xf5, 0xf5, 0xf5);
        }
        return Color.rgb(0x20, 0x8c, 0xe0);
    }

    public Drawable getTitleDrawable() {
        return new ColorDrawable(getColor(SkinColorKeys2.TITLE));
    }

    /** The colour with the given alpha (0..1). */
    public int getColor(SkinColorKeys2 key, float alpha) {
        int c = getColor(key);
        return Color.argb(Math.round(alpha * 255), Color.red(c), Color.green(c), Color.blue(c));
    }

    public com.zaltatro.common.skinpro.drawable.SkinDrawable getDrawable(com.zaltatro.common.skinpro.keys.SkinColorKeys key) {
        return new com.zaltatro.common.skinpro.drawable.SkinDrawable(Color.rgb(0xf5, 0xf5, 0xf5));
    }

    public Drawable getTitleBarDrawable() {
        return getTitleDrawable();
    }

    /** A filter that paints an icon in the colour. */
    public static android.graphics.ColorFilter getColorFilter(int color) {
        return new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    public int getAlphaColor(SkinColorKeys2 key, float alpha) {
        return getColor(key, alpha);
    }
}
