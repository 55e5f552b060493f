/* Stand-in for the host app's skin (one fixed light skin): a colour per role and a tint filter. */
package com.zaltatro.common.skinpro.manager;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.zaltatro.common.skinpro.entity.SkinColorType;

public class SkinResourceManager {
    private static final SkinResourceManager INSTANCE = new SkinResourceManager();

    public static SkinResourceManager getInstance() {
        return INSTANCE;
    }

    public int getColor(SkinColorType type) {
        switch (type) {
            case SECONDARY_TEXT:
                return 0xFF757575;
            case HIGHLIGHT:
                return 0xFFE91E63;
            case LINK_TEXT:
                return 0xFF1565C0;
            default:
                return 0xFF212121;
        }
    }

    public ColorFilter getColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
