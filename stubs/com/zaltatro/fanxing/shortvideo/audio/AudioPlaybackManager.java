/* Stand-in for the host app's local audio player (plain: no audio; plays an existing file on a clock). */
package com.zaltatro.fanxing.shortvideo.audio;

import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

import java.io.File;

public class AudioPlaybackManager {
    private static final AudioPlaybackManager INSTANCE = new AudioPlaybackManager();
    private String playingPath;

    public static AudioPlaybackManager getInstance() {
        return INSTANCE;
    }

    /** Plays the entity's downloaded file; false when there is none. */
    public boolean play(AudioEntity audio) {
        if (audio == null || audio.path == null || !new File(audio.path).exists()) {
            playingPath = null;
            return false;
        }
        playingPath = audio.path;
        return true;
    }

    public boolean isPlaying() {
        return playingPath != null;
    }

    public void stop() {
        playingPath = null;
    }

    public void release() {
        playingPath = null;
    }
}
