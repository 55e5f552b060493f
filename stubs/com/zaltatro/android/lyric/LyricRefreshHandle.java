/* Stand-in for the host app's lyric view refresher (no lyrics here). */
package com.zaltatro.android.lyric;

public class LyricRefreshHandle {
    private static final LyricRefreshHandle INSTANCE = new LyricRefreshHandle();

    public static LyricRefreshHandle getInstance() {
        return INSTANCE;
    }

    public void clearLyric() {
    }

    public void refresh() {
    }
}
