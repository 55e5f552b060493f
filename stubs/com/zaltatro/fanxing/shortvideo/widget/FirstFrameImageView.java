/* Stand-in for the host's first-frame cover view: an ImageView sized to the video's aspect. */
package com.zaltatro.fanxing.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FirstFrameImageView extends ImageView {

    public FirstFrameImageView(Context context) {
        super(context);
    }

    public FirstFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fits a videoWidth x videoHeight picture into the container, keeping its aspect. */
    public void adjustSize(int mode, int containerWidth, int containerHeight, int videoWidth, int videoHeight) {
        if (containerWidth <= 0 || containerHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        float scale = Math.min(containerWidth / (float) videoWidth, containerHeight / (float) videoHeight);
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        setLayoutParams(lp);
    }
}
