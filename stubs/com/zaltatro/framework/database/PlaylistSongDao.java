/* Stand-in for the host app's playlist song table (in memory). */
package com.zaltatro.framework.database;

import com.zaltatro.android.common.entity.CloudSong;
import com.zaltatro.android.common.entity.KGMusic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaylistSongDao {
    private static final Map<String, CloudSong> SONGS = new ConcurrentHashMap<>();

    private static String key(int listId, String hash) {
        return listId + ":" + (hash == null ? "" : hash.toLowerCase());
    }

    public static int countSongs(int listId, long albumAudioId, String hash) {
        return SONGS.containsKey(key(listId, hash)) ? 1 : 0;
    }

    public static CloudSong getSong(int listId, long albumAudioId, String hash) {
        return SONGS.get(key(listId, hash));
    }

    public static void add(int listId, KGMusic music) {
        SONGS.put(key(listId, music.getHashValue()), new CloudSong(music, SONGS.size() + 1));
    }

    public static boolean remove(int listId, String hash) {
        return SONGS.remove(key(listId, hash)) != null;
    }

    public static boolean contains(String hash) {
        for (String k : SONGS.keySet()) {
            if (hash != null && k.endsWith(":" + hash.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static void clear() {
        SONGS.clear();
    }
}
