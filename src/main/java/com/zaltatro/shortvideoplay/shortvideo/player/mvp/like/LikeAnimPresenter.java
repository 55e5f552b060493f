/*
 * Hosts a particle fragment that draws like animations over the player and forwards taps,
 * like-count resets and teardown to it. showLayer makes the container visible and adds the
 * fragment, hiding the container again if adding throws. The fragment's back-key and re-add
 * callbacks become presenter events 300 and 305.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.like;

import android.graphics.PointF;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PlayerModel;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.view.LikeView;
import com.zaltatro.gdx.shortvideo.SVGiftParticleFragment;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerCallback;

public class LikeAnimPresenter extends SvBasePresenter implements LikeView, PlayerCallback
{
    private PlayerModel playerModel;
    private SVGiftParticleFragment likeFragment;
    /**
     * Tag the fragment is given when it replaces the container's content.
     */
    private final String fragmentTag = "SV_LIKE_ANIM_FRAGMENT";
    private FrameLayout container;

    private boolean animating = false;

    public LikeAnimPresenter(PlayerPresenter presenter) {
        super(presenter);
        this.playerModel = presenter.getModel();
    }

    /**
     * Looks up the container that addLikeFragment needs for its replace step. A throwable while
     * adding is logged and the container is hidden, so an empty layer does not stay visible.
     */
    public void showLayer() {
        container = (FrameLayout) playerModel.findViewById(R.id.gtx);
        container.setVisibility(View.VISIBLE);
        try
        {
            addLikeFragment();
        }
        catch (Throwable e)
        {
            DebugLog.e(e);
            hideContainer();
        }
    }

    @Override
    public void addLikeFragment() {
        FragmentManager fragmentManager = playerModel.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is created once and reused, but the key listener is set again on every add.
        if (likeFragment == null) {
            likeFragment = new SVGiftParticleFragment();
        }
        likeFragment.setKeyEventLisenter(keyEventListener);
        // An attached fragment is only shown again; otherwise it replaces the container's content.
        // If container is still null, nothing is attached, yet the transaction is still committed.
        if (likeFragment.isAdded())
        {
            fragmentTransaction.show(likeFragment);
        }
        else
        {
            try
            {
                if (container != null)
                    fragmentTransaction.replace(container.getId(), likeFragment, fragmentTag);
            }
            catch (Exception e)
            {
                DebugLog.e(e);
            }
        }
        // commitAllowingStateLoss lets the change go through even after the activity has saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();
        animating = true;
    }

    @Override
    public void removeLikeFragment() {
        // This and the other delegating methods do nothing while the fragment has never been
        // created.
        if (likeFragment != null)
            likeFragment.remove();
        animating = false;
    }

    @Override
    public void playLikeAnim(PointF point) {
        if(likeFragment != null)
        {
            boolean result = likeFragment.playLikeAnim(point);
            if (!result) {
            }
        }
    }

    @Override
    public void resetLikeCount(boolean isLike) {
        if(likeFragment != null)
        {
            likeFragment.resetLikeCount(isLike);
        }
    }

    @Override
    public void releaseLikeFragment() {
        if(likeFragment != null)
            likeFragment.preDestory();
    }

    @Override
    public void hideContainer() {
        if(container != null)
        {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            container.setVisibility(View.INVISIBLE);
        }
    }

    private SVGiftParticleFragment.KeyEventLisenter keyEventListener = new SVGiftParticleFragment.KeyEventLisenter()
    {
        @Override
        public void onKeyBackDown() {
            // Event 300 is posted to the activity's UI thread, so it arrives on the main thread
            // whichever thread the fragment calls from; event 305 is sent on the caller's thread.
            if (presenter != null)
            {
                presenter.getModel().getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        presenter.sendEvent(300);
                    }
                });
            }
        }

        @Override
        public void onReaddAnim() {
            if (presenter != null)
                presenter.sendEvent(305);
        }

    };
}
