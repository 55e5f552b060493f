/*
 * The presenter side lists the playback, fee, load, cloud-check and lifecycle calls a song
 * presenter offers. The view side has abstract methods named as the page implements them. Its
 * default methods are named as the presenter calls them and forward one to one. A view therefore
 * implements only the abstract set, while a presenter may call either name. AudioCenterOutCallback
 * adds an editing flag to the host interface.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.os.Bundle;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;

/**
 * Contracts of the music collection page: the song presenter (CollectionPlayPresenter) and the
 * page that shows it (FxSvMusicCollectionMainFragment). The presenter names some view calls
 * differently from the page; the defaults below join the two names.
 */
public interface PlayContracts {

    interface PlayPresenter {
        void startPlayback();

        AudioEntity getAudioEntity();

        boolean isAudioEmpty();

        void release();

        void destroy();

        void pausePlayback();

        boolean isMixed();

        int getSourceType();

        Bundle getMusicBundle();

        String getTrackName();

        boolean updateAudioInfo(AudioEntity entity);

        void requestFees();

        void loadMusic();

        boolean checkCloudMusic();

        void onPlayClicked();

        void onPause();

        void onStop();
    }

    interface PlayView2 {
        void setPresenter(PlayPresenter presenter);

        boolean isHostFinishing();

        void onPlayStarted();

        void onPlayPaused();

        void onPlayCompleted();

        void onPlayError();

        void updateFocusBadge(int sum);

        void setMusicListVisible(boolean playing);

        void refreshList(boolean loading, int progress);

        void onLoadStateChanged(boolean collected, boolean fromUser);

        void showToast(int textRes);

        void showToastText(String text);

        void notifyMusicChanged(KGMusic music, String path);

        /**
         * The flag passes straight through, so playing true asks for the music list to be visible.
         */
        default void setPlaying(boolean playing) {
            setMusicListVisible(playing);
        }

        /**
         * The show flag becomes refreshList's loading argument, and the progress value passes
         * unchanged.
         */
        default void showProgress(boolean show, int progress) {
            refreshList(show, progress);
        }

        default void showError(String text) {
            showToastText(text);
        }

        default void downloadMusic(KGMusic music, String path) {
            notifyMusicChanged(music, path);
        }

        /**
         * The fromUser flag is kept, so the page can tell a user's collect action from a loaded
         * state.
         */
        default void setCollected(boolean collected, boolean fromUser) {
            onLoadStateChanged(collected, fromUser);
        }

        default boolean isDestroyed() {
            return isHostFinishing();
        }

        /**
         * The collection count is shown through the focus badge.
         */
        default void showCollections(int count) {
            updateFocusBadge(count);
        }

        /**
         * These four hooks are empty defaults, so a view overrides only the ones it needs.
         */
        default void onPresenterStart() {
        }

        default void onPresenterRestart() {
        }

        default void updateUserAudioInfo() {
        }

        default void updateSongAudioInfo() {
        }
    }

    /** What the page's tabs and header ask of the page. */
    interface AudioCenterOutCallback extends FocusParentFragment {
        boolean isEditing();
    }
}
