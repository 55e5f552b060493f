/* Stand-in for the host's in-list player view: the same plain player as ShortViewPlayerView. */
package com.zaltatro.svplayer.api;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.shortvideo.widget.ShortViewPlayerView;

public class SVPlayerView extends ShortViewPlayerView {
    public SVPlayerView(Context context) {
        super(context);
    }

    public SVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
