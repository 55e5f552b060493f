/* Stand-in for the host's cover image view that fits a picture of a given size into its container. */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVResizeImageView extends ImageView {
    public SVResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scales the picture (imageWidth x imageHeight) to fill the container, cropping the rest. */
    public void resize(int mode, int containerWidth, int containerHeight, int imageWidth, int imageHeight) {
        setScaleType(ScaleType.CENTER_CROP);
    }
}
