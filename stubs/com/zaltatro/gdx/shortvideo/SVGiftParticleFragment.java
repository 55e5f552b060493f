/*
 * Stand-in for the host app's particle renderer fragment (the like hearts over the player): no
 * particles are drawn; it counts the likes it is asked to play.
 */
package com.zaltatro.gdx.shortvideo;

import android.graphics.PointF;
import android.support.v4.app.Fragment;

public class SVGiftParticleFragment extends Fragment {
    public interface KeyEventLisenter {
        void onKeyBackDown();

        void onReaddAnim();
    }

    private KeyEventLisenter listener;
    private int likeCount;

    public void setKeyEventLisenter(KeyEventLisenter listener) {
        this.listener = listener;
    }

    /** Plays one heart burst at the point; false when the renderer is not attached. */
    public boolean playLikeAnim(PointF point) {
        if (!isAdded()) {
            return false;
        }
        likeCount++;
        return true;
    }

    public void resetLikeCount(boolean isLike) {
        likeCount = 0;
    }

    public void remove() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void preDestory() {
        listener = null;
    }
}
