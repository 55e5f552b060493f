/*
 * Holds one linear ObjectAnimator on the view's rotation; start, pause and stop map onto start or
 * resume, pause and cancel.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.poster;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Turns the song disc of the side menu: one turn in 6 s, repeated; pause keeps the angle. */
public class DiscRotateController {
    private final ObjectAnimator animator;

    public DiscRotateController(View disc) {
        animator = ObjectAnimator.ofFloat(disc, "rotation", 0f, 360f);
        animator.setDuration(6000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void start() {
        // A paused animator resumes at its current angle and a running one is left alone, so
        // repeated start calls do not jump back to 0.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void pause() {
        animator.pause();
    }

    public void stop() {
        // After cancel the animator no longer counts as started, so the next start begins again at
        // 0 degrees.
        animator.cancel();
    }
}
