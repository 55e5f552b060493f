/* Stand-in for the host app's playlist table: the default list (id 1) and 我喜欢 (id 2). */
package com.zaltatro.framework.database;

import com.zaltatro.android.common.entity.Playlist;

public class KGPlayListDao {
    private static final Playlist[] LISTS = {new Playlist(1, "默认收藏"), new Playlist(2, "我喜欢")};

    public static Playlist getPlaylistByName(String name, int type) {
        for (Playlist p : LISTS) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    public static Playlist getPlaylistById(int id) {
        for (Playlist p : LISTS) {
            if (p.getId() == id) {
                return p;
            }
        }
        return null;
    }
}
