/* Stand-in for the host app's animator helpers: a listener whose callbacks do nothing unless overridden. */
package com.zaltatro.fanxing.shortvideo.anim;

import android.animation.AnimatorListenerAdapter;

public class AnimatorHelper {
    public static class SimpleAnimatorListener extends AnimatorListenerAdapter {
    }
}
