/* Stand-in for the host app's skin drawable: one colour of the default skin. */
package com.zaltatro.common.skinpro.drawable;

import android.graphics.drawable.ColorDrawable;

public class SkinDrawable extends ColorDrawable {
    public SkinDrawable(int color) {
        super(color);
    }
}
