/*
 * Hosts a particle animation fragment inside a container view and relays the like-animation calls
 * from its contract to that fragment. showContainer looks up the container, makes it visible and
 * attaches the fragment. If attaching throws, it hides the container again. The fragment is
 * created once on the first show and then reused, so the forwarding methods do nothing until a
 * show has happened. The fragment's back-key and re-add callbacks go back to the presenter host as
 * events.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.base;

import android.graphics.PointF;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.LikeAnimContract;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.PresenterHost;
import com.zaltatro.gdx.shortvideo.SVGiftParticleFragment;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.LikeAnimController;

/**
 * 喜欢的动画
 */
public class SVLikeAnimPresenter extends BasePresenter implements LikeAnimContract, LikeAnimController {

    /**
     * Tag given to the fragment when it is placed with replace, so the fragment manager can look
     * it up by this name.
     */
    private final String tag = "SV_LIKE_ANIM_FRAGMENT";
    /**
     * Stays null until the first showAnimFragment call and is kept after removal, so a later show
     * reuses the same instance.
     */
    private SVGiftParticleFragment particleFragment;
    /**
     * Set to true after each show commit and to false on removal; nothing in this class reads it.
     */
    private boolean showing = false;
    
    /**
     * Handed to the fragment on every show; without it, back-key and re-add callbacks would not
     * reach the host.
     */
    private SVGiftParticleFragment.KeyEventLisenter keyListener = new SVGiftParticleFragment.KeyEventLisenter() {
        @Override
        public void onKeyBackDown() {
            if (mvpHost != null) {
                // The back-key event is posted through the activity's UI thread, while onReaddAnim
                // sends its event directly on whatever thread calls it.
                mvpHost.getPlayerContext().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpHost.sendEvent(300);
                    }
                });
            }
        };


        @Override
        public void onReaddAnim() {
            if (mvpHost != null) {
                mvpHost.sendEvent(305);
            }
        }
          
    };
    
    private FrameLayout container;
    private com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerContext appContext;

    public SVLikeAnimPresenter(PresenterHost mvpHost) {
        super(mvpHost);
        this.appContext = mvpHost.getPlayerContext();
    }

    public void showContainer() {
        // 喜欢动画的容器
        container = (FrameLayout) appContext.findViewById(2131829208);
        // Visibility is set before attaching, so a failed attach is undone by hideContainer in the
        // catch below.
        container.setVisibility(View.VISIBLE);
        try {
            showAnimFragment();
        } catch (Throwable t) {
            DebugLog.e(t);
            hideContainer();
        }
    }

    @Override
    public void showAnimFragment() {
        FragmentTransaction transaction = appContext.getFragmentManager().beginTransaction();
        if (particleFragment == null) {
            particleFragment = new SVGiftParticleFragment();
        }
        particleFragment.setKeyEventLisenter(keyListener);
        // An instance that is already added is only shown. Otherwise it replaces the container's
        // content; with no container the transaction commits with no operations.
        if (particleFragment.isAdded()) {
            transaction.show(particleFragment);
        } else {
            try { // TODO check container.id == 0
                if (this.container != null)
                    transaction.replace(container.getId(), particleFragment, tag);
            } catch (Exception e) {
                DebugLog.e(e);
            }
        }

        // commitAllowingStateLoss does not throw when the activity state is already saved, but the
        // change may be lost if the state is later restored.
        transaction.commitAllowingStateLoss();
        showing = true;
    }

    @Override
    public void removeAnimFragment() {
        if (particleFragment != null) {
            particleFragment.remove();
        }
        showing = false;
    }

    @Override
    public void playLikeAnim(PointF point) {
        if (particleFragment != null) {
            if (!particleFragment.playLikeAnim(point)) {
            }
        }
    }

    @Override
    public void resetLikeCount(boolean anim) {
        if (particleFragment != null)
            particleFragment.resetLikeCount(anim);
    }

    @Override
    public void release() {
        if (particleFragment != null) {
            // Only lets the fragment prepare for destruction; it neither removes the fragment nor
            // clears the reference.
            particleFragment.preDestory();
        }
    }

    @Override
    public void hideContainer() {
        if (container != null) {
            // INVISIBLE hides the container but keeps its layout space.
            container.setVisibility(View.INVISIBLE);
        }
    }
}
