/*
 * Declares the contract for the music collection screen as three nested interfaces. The view
 * receives playback, progress, loading, title and toast updates. The presenter controls playback
 * (play, pause, stop, replay, release) and answers queries about the current audio, its hash and
 * progress. The host callback supplies the title, subtitle, type, audio and the auto-play and
 * from-search flags, and receives messages and loading changes.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;
import android.os.Message;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp.BasePresenter;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp.BaseView;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

public interface MusicCollectionContract
{
    /**
     * BaseView is parameterised with this contract's presenter, which ties each view to a
     * MusicCollectionPresenter.
     */
    public interface MusicCollectionView extends BaseView<MusicCollectionPresenter>
    {
        void setControlsEnabled(boolean enabled, boolean needItem);
        void showMusic(KGMusic music, String singerName);
        void showTitle(String title);
        void setPlaying(boolean playing);
        void updateState(boolean needPlay, int state);
        void setProgress(int progress);
        void showLoading();
        void hideLoading();
        void onPlayStart();
        void onPlayEnd();

        void showToast(int msgId);
    }


    public interface MusicCollectionPresenter extends BasePresenter
    {
        boolean isValid();
        boolean isPlaying();
        void play();
        void pause();

        boolean isLoading();
        boolean checkAudio(AudioEntity au);

        int getProgress();
        Bundle getArguments();
        String getHash();

        AudioEntity getAudio();

        void stop();

        void replay();

        void release();

        @Override
        void onDestroy();
    }


    /**
     * Has no supertype, so an implementer must provide exactly these nine methods.
     */
    public interface HostCallback
    {
        void handleMessage(Message msg);
        void setLoading(boolean loading);
        boolean isFinished();

        String getTitle();
        String getSubtitle();
        int getType();
        AudioEntity getAudio();
        boolean isAutoPlay();
        boolean isFromSearch();
    }
}
