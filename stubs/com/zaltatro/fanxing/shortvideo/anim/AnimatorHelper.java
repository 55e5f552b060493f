/* Stand-in for the host app's animator helpers: a listener whose callbacks do nothing unless overridden. */
package com.zaltatro.fanxing.shortvideo.anim;

import android.animation.Animator;

public class AnimatorHelper {
    public static class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
