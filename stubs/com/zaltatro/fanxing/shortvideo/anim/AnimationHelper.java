/* Stand-in for the host app's view animation helper: a listener with empty callbacks to override. */
package com.zaltatro.fanxing.shortvideo.anim;

import android.view.animation.Animation;

public class AnimationHelper {

    public abstract static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
