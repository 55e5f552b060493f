/*
 * Forwards player state messages to the PlayerStateView model obtained from the host, with one
 * private method per action and no state of its own. Types 102 and 303 both lead to new-intent
 * handling, 102 after a log line. Types 302 and 306 switch playback on and off, and unlisted types
 * are ignored.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter;

import android.graphics.PointF;

import com.zaltatro.fanxing.shortvideo.player.mvp.core.SearchResultCallback;
import com.zaltatro.fanxing.shortvideo.player.mvp.core.presenter.AbsPlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerMessage;
import com.zaltatro.fanxing.util.FxLog;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerStateView;

public class PlayerStatePresenter extends AbsPlayerPresenter {

    public PlayerStatePresenter(SearchResultCallback callback) {
        super(callback);
    }


    @Override
    public void dispatchCommand(PlayerMessage playerMessage) {
        switch (playerMessage.type) {
            case 303:
                handleNewIntent();
                break;
            case 302:
                setPlaybackEnabled(true);
                break;
            case 306:
                setPlaybackEnabled(false);
                break;
            case 308:
                play();
                break;
            case 307:
                pause();
                break;
            case 301:
                // Type 301 must carry a PointF as data; any other non-null type here throws a
                // ClassCastException, and null is passed on.
                handleTouch((PointF) playerMessage.data);
                break;
            case 102:
                FxLog.log("svjdoe", "process: COMMAND_MAIN_ON_NEWINTENT");
                handleNewIntent();
                break;
            case 304:
                releasePlayer();
                break;
        }
    }


    /**
     * play, pause, handleTouch and setPlaybackEnabled use the model without a null check and
     * expect it to be registered.
     */
    private void play() {
        getModel(PlayerStateView.class).play();
    }

    private void pause() {
        getModel(PlayerStateView.class).pause();
    }

    private void handleTouch(PointF pointF) {
        getModel(PlayerStateView.class).handleTouch(pointF);
    }

    private void setPlaybackEnabled(boolean isPlayback) {
        getModel(PlayerStateView.class).setPlaybackEnabled(isPlayback);
    }

    /**
     * New-intent handling and release tolerate a missing model and then do nothing.
     */
    private void handleNewIntent() {
        PlayerStateView playerStateView = getModel(PlayerStateView.class);
        if (playerStateView != null) {
            playerStateView.handleNewIntent();
        }

    }

    private void releasePlayer() {
        PlayerStateView playerStateView = getModel(PlayerStateView.class);
        if (playerStateView != null) {
            playerStateView.releasePlayer();
        }
    }
}
