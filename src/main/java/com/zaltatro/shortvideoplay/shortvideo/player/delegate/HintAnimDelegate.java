/*
 * Shows a hint overlay that is inflated on first use and bounces one child view up and down while
 * the hint is visible and the page is shown. attachView must run before showHint, because showHint
 * inflates the stub found there. The bounce animator is rebuilt each time it starts, and it is
 * cancelled on hide, on page hide and on destroy.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.shortvideoplay.R;

public class HintAnimDelegate extends BaseDelegate {
    private ViewStub hintStub;
    private View hintView;
    private ObjectAnimator bounceAnimator;

    public HintAnimDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        hintStub = (ViewStub) view.findViewById(R.id.cb);
    }

    public void showHint(int viewHeight) {
        // A ViewStub can inflate only once, so the inflated view is kept and reused on later
        // calls.
        if (hintView == null) {
            hintView = hintStub.inflate();
        }
        ((RelativeLayout.LayoutParams) hintView.getLayoutParams()).height = viewHeight;
        hintView.setVisibility(View.VISIBLE);
        startBounce();
    }

    private void startBounce() {
        View arrow = hintView.findViewById(R.id.dw);
        if (arrow != null) {
            // Cancel the old animator first so two endless animators never drive the same view.
            if (bounceAnimator != null) {
                bounceAnimator.cancel();
            }
            bounceAnimator = createBounceAnimator(arrow);
            bounceAnimator.start();
        }
    }

    private void stopBounce() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
    }

    private ObjectAnimator createBounceAnimator(View view) {
        // The keyframes are 0, then up by dip2px(7), then 0. Each 1200 ms cycle rises and falls
        // back, and it repeats until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                0, -DisplayUtil.dip2px(KGCommonApplication.getContext(), 7), 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Only a hint that is currently shown follows page visibility. A hidden hint, or one never
        // inflated, stays idle.
        if (hintView == null || hintView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (visible) {
            startBounce();
        } else {
            stopBounce();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
    }

    public void hide() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }
}
