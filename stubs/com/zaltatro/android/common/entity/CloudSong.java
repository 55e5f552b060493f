/* Stand-in for the host app's song in a cloud playlist. */
package com.zaltatro.android.common.entity;

public class CloudSong {
    private final KGMusic song;
    private final long fileId;

    public CloudSong(KGMusic song, long fileId) {
        this.song = song;
        this.fileId = fileId;
    }

    public KGMusic getSong() {
        return song;
    }

    public long getFileId() {
        return fileId;
    }
}
