/* Stand-in for the host app's quiet plug-in download (plain: never starts). */
package com.zaltatro.fanxing.shortvideo.download;

public class QuietDownloadManager {
    private static final QuietDownloadManager INSTANCE = new QuietDownloadManager();

    public static QuietDownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean tryStart(int from) {
        return false;
    }

    public int getState() {
        return 0;
    }
}
