/* Stand-in for the host app's hand-over of the song the music page was opened for. */
package com.zaltatro.fanxing.shortvideo.musiccollection;

import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

public class MusicCollectionCache {
    private static final MusicCollectionCache INSTANCE = new MusicCollectionCache();
    private AudioEntity audio;

    public static MusicCollectionCache instance() {
        return INSTANCE;
    }

    public AudioEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioEntity audio) {
        this.audio = audio;
    }

    public void clear() {
        audio = null;
    }
}
