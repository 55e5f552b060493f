/* Stand-in for the host's round-picture Glide transformation (a BorderTransformation). */
package com.zaltatro.glide;

import android.content.Context;

public class GlideCircleTransformation extends BorderTransformation {
    public GlideCircleTransformation(Context context, int borderColor, int borderWidth) {
        super(context, borderColor, borderWidth);
    }
}
