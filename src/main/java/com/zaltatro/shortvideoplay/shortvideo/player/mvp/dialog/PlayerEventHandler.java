/*
 * Looks up the LikeAnimPresenter through the PlayerPresenter on every event and maps three event
 * types onto its layer calls.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.dialog;

import android.graphics.PointF;

import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.like.LikeAnimPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.like.SvBasePresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;

/**
 * Drives the like animation layer from player events: 301 plays the heart at the point in
 * event.data, 305 adds the layer again, 303 (page finishing) releases it.
 */
public class PlayerEventHandler extends SvBasePresenter {

    public PlayerEventHandler(PlayerPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        LikeAnimPresenter like = presenter.getPresenter(LikeAnimPresenter.class);
        // While no like presenter is registered, every event is dropped.
        if (like == null) {
            return;
        }
        switch (event.type) {
            case 301:
                // The layer is shown for every 301, even when data is not a PointF and no
                // animation plays.
                like.showLayer();
                if (event.data instanceof PointF) {
                    like.playLikeAnim((PointF) event.data);
                }
                break;
            case 305:
                like.addLikeFragment();
                break;
            case 303:
                like.releaseLikeFragment();
                break;
            // Other event types leave the layer unchanged.
            default:
                break;
        }
    }
}
