/* Stand-in for the host app's music fee check: answers unpaid (not playable); only a test's own call
   to setPaid changes that. */
package com.zaltatro.framework.musicfees;

import com.zaltatro.android.common.entity.KGSong;

public class MusicFeesChecker {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static PlayCheckResult check(String singer, String songName, String hash, long mixId) {
        return new PlayCheckResult(paid, new KGSong());
    }

    public static class PlayCheckResult {
        private final boolean playable;
        private final KGSong song;

        PlayCheckResult(boolean playable, KGSong song) {
            this.playable = playable;
            this.song = song;
        }

        public boolean isSuccess() {
            return true;
        }

        public boolean isPlayable() {
            return playable;
        }

        public KGSong getSong() {
            return song;
        }
    }
}
