/* Stand-in for the host app's song table (in memory). */
package com.zaltatro.framework.database;

import com.zaltatro.android.common.entity.KGMusic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KGMusicDao {
    private static final Map<String, KGMusic> SONGS = new ConcurrentHashMap<>();

    public static KGMusic getKGMusicByMusicHash(String hash) {
        return hash == null ? null : SONGS.get(hash.toLowerCase());
    }

    /** Makes (and keeps) a song entry for a song known only by name and hash. */
    public static KGMusic getKGMusicFormKan(String name, String singer, String hash, int duration, int type) {
        KGMusic m = new KGMusic();
        m.setHash(hash);
        m.setHashValue(hash);
        m.setSinger(singer);
        m.setTrackName(name);
        m.setDisplayName(singer == null || singer.isEmpty() ? name : singer + " - " + name);
        if (hash != null) {
            SONGS.put(hash.toLowerCase(), m);
        }
        return m;
    }
}
