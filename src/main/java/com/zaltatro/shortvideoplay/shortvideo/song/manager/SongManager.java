/*
 * Wraps the shared SongDownloadManager for the music page: download reports the start at once with
 * the audio's filename hash, then relays the manager's progress, success, failure and cancel
 * callbacks to the page's listener under the file id the manager passes, and returns the manager's
 * result. cancel goes straight to the manager by hash.
 */
package com.zaltatro.shortvideoplay.shortvideo.song.manager;

import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

/**
 * SongDownloadManager under the name the music page uses, with its callbacks in the page's terms
 * (start, progress, complete, error, cancel).
 */
public class SongManager {
    private static final SongManager instance = new SongManager();

    public interface SongDownloadListener {
        void onDownloadStart(String hash);

        void onDownloadProgress(String hash, int progress);

        void onDownloadComplete(String hash, String path);

        void onDownloadError(String hash, int error);

        void onDownloadCancel(String hash);
    }

    public static SongManager getInstance() {
        return instance;
    }

    public void cancel(String hash) {
        SongDownloadManager.getInstance().cancel(hash);
    }

    public long download(AudioEntity audio, final SongDownloadListener listener) {
        // The start is reported on the calling thread before the manager is asked, and the
        // listener is dereferenced here, so it must not be null.
        listener.onDownloadStart(audio.getFilenameHash());
        return SongDownloadManager.getInstance().download(audio, new SongDownloadManager.DownloadCallback() {
            public void onProgress(String fileUid, int progress) {
                listener.onDownloadProgress(fileUid, progress);
            }

            public void onSucceeded(String fileUid, String localPath) {
                listener.onDownloadComplete(fileUid, localPath);
            }

            public void onFailed(String fileUid, int code) {
                listener.onDownloadError(fileUid, code);
            }

            public void onCancelled(String fileUid) {
                listener.onDownloadCancel(fileUid);
            }

            // Pauses are not passed on, because the page's listener has no pause callback.
            public void onPaused(String fileUid) {
            }
        });
    }
}
