/*
 * Runs a 600 ms ValueAnimator from 0 to 1, stores each value in progress and redraws. onDraw turns
 * progress into a circle's radius and alpha, and the end callback tells the listener.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The burst shown over a comment's like icon: a dot that grows and fades out, then tells the
 * listener it is done.
 */
public class CommentLikeView extends View {

    public interface AnimationCompleteListener {
        void onAnimationComplete();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimationCompleteListener listener;
    private ValueAnimator animator;
    private float progress;

    public CommentLikeView(Context context) {
        super(context);
        paint.setColor(0xFF1E88D4);
    }

    public void setAnimationCompleteListener(AnimationCompleteListener listener) {
        this.listener = listener;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void playAnimation() {
        // Each call makes a new animator, so isAnimating reflects only the latest one.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when the animator is cancelled, so the listener hears
                // that case too.
                if (listener != null) {
                    listener.onAnimationComplete();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Alpha falls as the radius grows: at progress 0.5 on a 100 by 60 view, alpha is 127 and
        // the radius is 15 pixels. At progress 0 the radius is 0 and nothing shows.
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * progress, paint);
    }
}
