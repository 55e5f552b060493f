/* Stand-in for the host app's playback service (plain: no audio; a song plays on a clock, a charged one only in part unless its fee delegate says paid; its state goes to the listeners and as the play-state broadcast). */
package com.zaltatro.framework.service.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.broadcast.BroadcastRegistry;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.MusicFeesDelegate;
import com.zaltatro.common.player.listener.PlayerStatusListener;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackServiceUtil {
    public static final String ACTION_PLAYSTATE_CHANGED = "com.zaltatro.android.music.playstatechanged";
    /** How long a song "plays" before it completes. */
    public static long songDurationMs = 30000;
    /** How long a charged song plays while its fee delegate answers unpaid: a part of it. */
    public static long partDurationMs = 10000;
    private static long playDurationMs = songDurationMs;
    private static final List<PlayerStatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static KGMusicWrapper current;
    private static boolean playing;
    private static int playMode = 0;
    private static final Runnable COMPLETE = new Runnable() {
        @Override
        public void run() {
            setPlaying(false, true);
        }
    };

    public static KGSong getCurKGSong() {
        return null;
    }

    public static KGMusicWrapper getCurKGMusicWrapper() {
        return current;
    }

    public static String getCurrentHashvalue() {
        return current == null ? null : current.getHashValue();
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isBuffering() {
        return false;
    }

    public static boolean isDataSourcePrepared() {
        return current != null;
    }

    public static boolean isPlayChannelMusic() {
        return false;
    }

    public static void play() {
        if (current != null) {
            setPlaying(true, false);
        }
    }

    public static void pause() {
        if (playing) {
            setPlaying(false, false);
        }
    }

    public static void playKGMusics(Context context, KGMusic[] musics, int index, int from, Initiator initiator, MusicFeesDelegate fees) {
        current = new KGMusicWrapper(musics[index]);
        playDurationMs = durationOf(musics[index], fees);
        for (PlayerStatusListener l : LISTENERS) {
            try {
                l.onPrepared();
            } catch (RemoteException ignored) {
            }
        }
        setPlaying(true, false);
    }

    public static void playKGFiles(Context context, KGFile[] files, int index, int from, Initiator initiator, MusicFeesDelegate fees) {
        if (current != null) {
            playDurationMs = durationOf(current.getKGMusic(), fees);
            setPlaying(true, false);
        }
    }

    public static void comparePlaySongAndInputSong(KGMusic music) {
    }

    public static void retryDownloadAndPlayMusic() {
    }

    public static void resetLyricRowIndex() {
    }

    public static int getPlayModeValue() {
        return playMode;
    }

    public static void setPlayMode(int mode, boolean notify) {
        playMode = mode;
    }

    public static void addPlayStateListener(PlayerStatusListener listener) {
        LISTENERS.add(listener);
    }

    public static void removePlayStateListener(PlayerStatusListener listener) {
        LISTENERS.remove(listener);
    }

    /** Forgets the song and the listeners (a new host session). */
    public static void reset() {
        MAIN.removeCallbacks(COMPLETE);
        current = null;
        playing = false;
        LISTENERS.clear();
    }

    /** A charged song (charge flag 1) plays in full only when its fee delegate says paid. */
    private static long durationOf(KGMusic music, MusicFeesDelegate fees) {
        boolean charged = music != null && music.getChargeFlag() == 1;
        return charged && (fees == null || !fees.isPaid()) ? partDurationMs : songDurationMs;
    }

    private static void setPlaying(boolean play, boolean completed) {
        playing = play;
        MAIN.removeCallbacks(COMPLETE);
        if (play) {
            MAIN.postDelayed(COMPLETE, playDurationMs);
        }
        for (PlayerStatusListener l : LISTENERS) {
            try {
                if (play) {
                    l.onPlay();
                } else if (completed) {
                    l.onCompletion();
                } else {
                    l.onPause();
                }
            } catch (RemoteException ignored) {
            }
        }
        BroadcastRegistry.send(new Intent(ACTION_PLAYSTATE_CHANGED));
    }
}
