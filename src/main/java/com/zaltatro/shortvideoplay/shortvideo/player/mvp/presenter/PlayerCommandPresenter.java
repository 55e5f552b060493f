/*
 * Turns player messages into calls on the PlayerViewState model fetched from the host.
 * dispatchCommand maps each known message type to a private method that looks the model up afresh
 * and forwards to it, so the presenter holds no state of its own. Types not listed are ignored.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter;

import com.zaltatro.fanxing.shortvideo.player.mvp.core.SearchResultCallback;
import com.zaltatro.fanxing.shortvideo.player.mvp.core.presenter.AbsPlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerMessage;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerViewState;

/**
 * 分发命令的mainPresenter
 */
public class PlayerCommandPresenter extends AbsPlayerPresenter {

    public PlayerCommandPresenter(SearchResultCallback callback) {
        super(callback);
    }

    @Override
    public void dispatchCommand(PlayerMessage playerMessage) {
        switch (playerMessage.type) {
            case 103:
                // The message's arg fills both the command type and its argument, and data is
                // passed along as the payload.
                sendCommand(playerMessage.arg, playerMessage.arg, playerMessage.data);
                break;
            case 102:
                startPlayback();
                break;
            case 101:
                replayVideo();
                break;
            case 108:
                // For types 108 and 104, the message's arg is the index to select or the seek
                // position.
                selectIndex(playerMessage.arg);
                break;
            case 107:
                pausePlayback();
                break;
            case 106:
                resumePlayback();
                break;
            case 105:
                stopPlayback();
                break;
            case 104:
                seekTo(playerMessage.arg);
                break;
            case 100:
                prepareVideo();
                break;
            case 305:
                refreshView();
                break;

        }
    }

    /**
     * These delegates call the model without a null check, so they expect the host to have a
     * PlayerViewState registered when their message arrives.
     */
    private void selectIndex(int currentIndex) {
        getModel(PlayerViewState.class).selectIndex(currentIndex);
    }

    private void pausePlayback() {
        getModel(PlayerViewState.class).pausePlayback();
    }

    private void resumePlayback() {
        getModel(PlayerViewState.class).resumePlayback();
    }

    private void stopPlayback() {
        getModel(PlayerViewState.class).stopPlayback();
    }

    private void sendCommand(int type, int arg, Object object) {
        getModel(PlayerViewState.class).sendCommand(type, arg, object);
    }

    private void startPlayback() {
        getModel(PlayerViewState.class).startPlayback();
    }

    private void replayVideo() {
        getModel(PlayerViewState.class).replayVideo();
    }

    private void seekTo(int progress) {
        getModel(PlayerViewState.class).seekTo(progress);
    }

    private void prepareVideo() {
        getModel(PlayerViewState.class).prepareVideo();
    }

    /**
     * Unlike the other delegates, a refresh request is ignored when no PlayerViewState is
     * registered.
     */
    private void refreshView() {
        PlayerViewState refreshView = getModel(PlayerViewState.class);
        if (refreshView != null) {
            refreshView.refreshView();
        }

    }

}
