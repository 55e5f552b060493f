/* Stand-in for the host app's lyric manager (no lyrics here). */
package com.zaltatro.framework.lyric;

public class LyricManager {
    private static final LyricManager INSTANCE = new LyricManager();

    public static LyricManager getInstance() {
        return INSTANCE;
    }

    public void stopLyric() {
    }
}
