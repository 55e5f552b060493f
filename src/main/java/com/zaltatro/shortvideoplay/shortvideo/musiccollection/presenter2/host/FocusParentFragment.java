/*
 * Declares what the host page answers about its current song and swipe lock, plus a message sink.
 * The default methods are aliases, so children may use either name.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host;

import android.os.Message;

import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

/**
 * 音乐作品主页面对其子页面与头部的接口（FxSvMusicCollectionMainFragment 实现）
 */
public interface FocusParentFragment {

    AudioEntity getCurrentAudio();

    int getCurrentAudioType();

    String getCurrentHash();

    String getCurrentAudioName();

    boolean shouldHideRecord();

    boolean isSwipeLocked();

    void setSwipeLocked(boolean locked);

    void handleMessage(Message msg);

    default AudioEntity getAudioEntity() {
        return getCurrentAudio();
    }

    default String getHash() {
        return getCurrentHash();
    }

    default String getTitle() {
        return getCurrentAudioName();
    }

    /**
     * With no current song this gives an empty string; otherwise it gives audio_id as text, so 42
     * becomes "42".
     */
    default String getCollectionId() {
        return getCurrentAudio() == null ? "" : String.valueOf(getCurrentAudio().audio_id);
    }

    /**
     * isEmpty and isNoMusic both answer exactly as shouldHideRecord.
     */
    default boolean isEmpty() {
        return shouldHideRecord();
    }

    default boolean isNoMusic() {
        return shouldHideRecord();
    }

    /**
     * dispatchMessage and sendMessage both call handleMessage directly on the caller's thread
     * instead of queueing the message.
     */
    default void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    default void sendMessage(Message msg) {
        handleMessage(msg);
    }
}
