/* Stand-in for the host's Glide transformation of avatars and covers: a round picture, with an optional ring (a BorderTransformation). */
package com.zaltatro.glide;

import android.content.Context;

public class ImageTransformation extends BorderTransformation {
    public ImageTransformation(Context context) {
        this(context, 0, 0);
    }

    public ImageTransformation(Context context, int borderColor, int borderWidth) {
        super(context, borderColor, borderWidth);
    }
}
