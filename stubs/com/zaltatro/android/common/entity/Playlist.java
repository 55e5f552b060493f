/* Stand-in for the host app's playlist record. */
package com.zaltatro.android.common.entity;

public class Playlist {
    private final int id;
    private final String name;

    public Playlist(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAutoDownload() {
        return 0;
    }
}
