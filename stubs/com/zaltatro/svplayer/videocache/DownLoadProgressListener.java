/* Stand-in for the host's video cache: hears how much of a video is downloaded. */
package com.zaltatro.svplayer.videocache;

public interface DownLoadProgressListener {
    void onProgress(String url, int percent, float duration);
}
