/*
 * Keeps one lazily created manager that registers an IDownloadListener for the short-video holder
 * type and points that type's download directory at a cache folder. download turns an AudioEntity
 * into a KGFile and FileHolder, stores the caller's DownloadCallback in pendingCallbacks under the
 * file key, and starts the job. Listener events look the callback up by the reported file key.
 * They forward progress as a percentage and drop the entry on success, failure or cancellation.
 * cancel removes the entry and asks the file service to stop the download.
 */
package com.zaltatro.shortvideoplay.shortvideo.song.manager;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.KGDownloadJob;
import com.zaltatro.common.filemanager.entity.DownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.client.FileServiceClient;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.svcoreplayer.utils.StorageUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 歌曲下载管理器
 *
 */
public class SongDownloadManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SongDownloadManager instance;
    /**
     * Maps file key to callback from startDownload until a terminal state, an immediate success or
     * cancel removes it.
     */
    private ConcurrentMap<String, DownloadCallback> pendingCallbacks;

    public static SongDownloadManager getInstance() {
        if (instance == null) {
            synchronized (SongDownloadManager.class) {
                if (instance == null) {
                    instance = new SongDownloadManager();
                }
            }
        }
        return instance;
    }

    private IDownloadListener.Stub downloadListener = new IDownloadListener.Stub() {
        @Override
        public void onProgressChanged(long downloadTaskId, KGDownloadingInfo downloadingInfo)
                throws RemoteException {
            String fileHash = downloadingInfo.getFileKey();
            // Events without a key cannot be matched to a callback and are dropped.
            if (TextUtils.isEmpty(fileHash)) {
                return;
            }
            DownloadCallback callback = pendingCallbacks.get(fileHash);
            if (callback != null) {
                int progress;
                // A total size of zero or less would make the ratio meaningless, so progress falls
                // back to 0.
                if (downloadingInfo.getTotalSize() > 0) {
                    // The ratio is clamped to [0,1], then scaled and truncated: 3,000 of 12,000
                    // bytes gives 0.25, which becomes 25, and 99.9% reports 99.
                    progress = (int) (Math.max(0f, Math.min(1f, (float) downloadingInfo.getDownloadedSize() / (float) downloadingInfo.getTotalSize()))
                            * 100);
                } else {
                    progress = 0;
                }
                callback.onProgress(downloadingInfo.getFileKey(), progress);
            }
        }

        @Override
        public void onStateChanged(long downloadTaskId, KGDownloadingInfo downloadingInfo, int errorCode)
                throws RemoteException {
            String fileHash = downloadingInfo.getFileKey();
            if (TextUtils.isEmpty(fileHash)) {
                return;
            }
            DownloadCallback callback = pendingCallbacks.get(fileHash);
            if (callback != null) {
                // SUCCEEDED, FAILED and CANCELLED drop the callback, so later events for that key
                // are ignored. PAUSED keeps it so a resumed download still reports, and other
                // states are ignored.
                if (downloadingInfo.getState() == DownloadState.SUCCEEDED) {
                    callback.onSucceeded(downloadingInfo.getFileKey(), downloadingInfo.getFilePath());
                    pendingCallbacks.remove(fileHash);
                } else if (downloadingInfo.getState() == DownloadState.PAUSED) {
                    callback.onPaused(downloadingInfo.getFileKey());
                } else if (downloadingInfo.getState() == DownloadState.FAILED) {
                    callback.onFailed(downloadingInfo.getFileKey(), errorCode);
                    pendingCallbacks.remove(fileHash);
                } else if (downloadingInfo.getState() == DownloadState.CANCELLED) {
                    callback.onCancelled(downloadingInfo.getFileKey());
                    pendingCallbacks.remove(fileHash);
                }
            }
        }
    };

    /**
     * Errors are swallowed. pendingCallbacks is made first, so download and cancel find it even
     * when getDirectory throws; no listener is registered then.
     */
    private SongDownloadManager() {
        try {
            pendingCallbacks = new ConcurrentHashMap<String, DownloadCallback>();
            File cacheDir = StorageUtils.getDirectory(KGCommonApplication.getContext(),
                    "kugou/shortvideo/download");

            // If getDirectory throws first, neither the listener registration nor the directory
            // setting happens.
            FileServiceClient.registerDownloadListener(FileHolderType.SHORT_VIDEO.getId(), this.downloadListener, true);
            FileServiceClient.setDownloadDir(FileHolderType.SHORT_VIDEO.getId(), cacheDir.getAbsolutePath());
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the id from startDownload. A value below zero means no job was created and onFailed
     * has already run, and 0 triggers a lookup for an existing local file.
     */
    public long download(AudioEntity audioEntity, DownloadCallback downloadCallback) {
        KGFile kgFile = new KGFile();
        kgFile.setFileHash(audioEntity.getFilenameHash());
        kgFile.setFileName(audioEntity.filename);
        kgFile.setSongName(audioEntity.song_name);
        try {
            // Takes the text after the last dot, so "track.m4a" gives "m4a". With no dot, pos is
            // -1 and the whole name becomes the extension. "m4a" is used only when this throws,
            // such as for a null filename.
            int pos = audioEntity.filename.lastIndexOf(".");
            kgFile.setExtension(audioEntity.filename.substring(pos + 1));
        } catch (Throwable t) {
            kgFile.setExtension("m4a");
        }
        // The holder name is the type name plus "_" plus the filename hash. cancel rebuilds it
        // from fileUid, so it matches only when given that same hash.
        FileHolder fileHolder = new FileHolder(FileHolderType.SHORT_VIDEO.getId(), FileHolderType.SHORT_VIDEO.getName() + "_" + audioEntity.getFilenameHash());
        return startDownload(kgFile, fileHolder, downloadCallback);
    }

    public void cancel(String fileUid) {
        // With no pending callbacks at all, no cancel request is sent to the service.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            FileHolder fileHolder = new FileHolder(FileHolderType.SHORT_VIDEO.getId(), FileHolderType.SHORT_VIDEO.getName() + "_" + fileUid);
            FileServiceClient.cancelDownload(fileUid, fileHolder);
            pendingCallbacks.remove(fileUid);
        }
    }

    private long startDownload(KGFile kgFile, FileHolder fileHolder, DownloadCallback downloadCallback) {
        // The callback is stored before the download starts so listener events raised during or
        // right after the call can find it.
        this.pendingCallbacks.put(kgFile.getFileKey(), downloadCallback);

        KGDownloadJob downloadJob = FileServiceClient.download(kgFile, fileHolder, true);
        // A null job is treated like a failed start, with id -1.
        long taskId = downloadJob != null ? downloadJob.getJobId() : -1;

        // For id 0, an existing download record with a non-empty path is reported as success at
        // once and its entry removed. Otherwise the callback stays pending for listener events.
        if (taskId == 0) {
            KGFileDownloadInfo downloadInfo = FileServiceClient.getDownloadInfo(kgFile.getFileKey());
            if (downloadInfo != null) {
                String path = downloadInfo.getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    downloadCallback.onSucceeded(downloadInfo.getFileKey(), path);
                    this.pendingCallbacks.remove(kgFile.getFileKey());
                }
            }
        } else if (taskId < 0) {
            // Failure is reported synchronously with code -1.
            downloadCallback.onFailed(kgFile.getFileKey(), -1);
        }
        return taskId;
    }

    /**
     * 获取本地路径异步回调接口
     */
    public interface DownloadCallback {
        /**
         * onProgress
         *
         * @param fileUid  File file uid
         * @param progress 进度，百分制
         */
        void onProgress(String fileUid, int progress);

        /**
         * 下载成功
         *
         * @param fileUid   File file uid
         * @param localPath 本地路径
         */
        void onSucceeded(String fileUid, String localPath);

        /**
         * 下载失败
         *
         * @param fileUid File file uid
         * @param code    错误码
         */
        void onFailed(String fileUid, int code);

        /**
         * 取消下载
         *
         * @param fileUid File file uid
         */
        void onCancelled(String fileUid);

        /**
         * 暂停下载
         *
         * @param fileUid File file uid
         */
        void onPaused(String fileUid);
    }
}
