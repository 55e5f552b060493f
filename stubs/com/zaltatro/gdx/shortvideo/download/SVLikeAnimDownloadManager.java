/* Stand-in for the host app's like-animation art downloader: no gift art is downloaded. */
package com.zaltatro.gdx.shortvideo.download;

public class SVLikeAnimDownloadManager {
    private static final SVLikeAnimDownloadManager INSTANCE = new SVLikeAnimDownloadManager();

    public static SVLikeAnimDownloadManager getInstance() {
        return INSTANCE;
    }

    public void compareAnimResVersion() {
    }

    public boolean isHasGiftRes() {
        return false;
    }
}
