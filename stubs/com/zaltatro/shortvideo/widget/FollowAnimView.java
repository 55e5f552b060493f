/*
 * Stand-in for the host's follow button with its "followed" animation: shows a plus; start() turns
 * it into a tick over a short animation and then calls the end listener; fadeAway() hides it.
 */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FollowAnimView extends ImageView {

    public interface FollowAnimationEndListener {
        void onFollowAnimationEnd();
    }

    private FollowAnimationEndListener endListener;

    public FollowAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public void setFollowAnimationEndListener(FollowAnimationEndListener listener) {
        endListener = listener;
    }

    public void reset() {
        animate().cancel();
        setRotation(0);
        setAlpha(1f);
        setImageResource(android.R.drawable.ic_input_add);
    }

    public void start() {
        animate().rotation(360).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                setImageResource(android.R.drawable.checkbox_on_background);
                if (endListener != null) {
                    endListener.onFollowAnimationEnd();
                }
            }
        }).start();
    }

    public void fadeAway() {
        animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }).start();
    }
}
