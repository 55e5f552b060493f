/* Stand-in for the host app's file download service: fetches a song file by hash from the server into the owner's folder and reports to its listener. */
package com.zaltatro.common.filemanager.service.client;

import android.os.RemoteException;

import com.zaltatro.android.download.DownloadManager;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.KGDownloadJob;
import com.zaltatro.common.filemanager.entity.DownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FileServiceClient {
    private static final Map<Integer, IDownloadListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> DIRS = new ConcurrentHashMap<>();
    private static final Map<String, KGFileDownloadInfo> DONE = new ConcurrentHashMap<>();
    private static final Set<String> CANCELLED = ConcurrentHashMap.newKeySet();
    private static final AtomicLong IDS = new AtomicLong();

    public static void registerDownloadListener(int holderType, IDownloadListener listener, boolean replace) {
        LISTENERS.put(holderType, listener);
    }

    public static void setDownloadDir(int holderType, String dir) {
        DIRS.put(holderType, dir);
    }

    public static KGFileDownloadInfo getDownloadInfo(String fileKey) {
        return DONE.get(fileKey);
    }

    public static void cancelDownload(String fileKey, FileHolder holder) {
        CANCELLED.add(fileKey);
        report(holder.getType(), 0, new KGDownloadingInfo(fileKey, null, DownloadState.CANCELLED, 0, 0), 0);
    }

    /** Starts the download off the main thread; the job id is positive. */
    public static KGDownloadJob download(final KGFile file, final FileHolder holder, boolean start) {
        final long id = IDS.incrementAndGet();
        final String key = file.getFileKey();
        CANCELLED.remove(key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = DIRS.get(holder.getType());
                File out = DownloadManager.downloadNow(key, new File(dir == null ? KGCommonApplication.getContext().getFilesDir().getPath() : dir));
                if (CANCELLED.remove(key)) {
                    return;
                }
                if (out == null) {
                    report(holder.getType(), id, new KGDownloadingInfo(key, null, DownloadState.FAILED, 0, 0), -1);
                    return;
                }
                report(holder.getType(), id, new KGDownloadingInfo(key, out.getPath(), DownloadState.DOWNLOADING, out.length(), out.length()), 0);
                DONE.put(key, new KGFileDownloadInfo(key, out.getPath()));
                report(holder.getType(), id, new KGDownloadingInfo(key, out.getPath(), DownloadState.SUCCEEDED, out.length(), out.length()), 0);
            }
        }, "file-download").start();
        return new KGDownloadJob(id);
    }

    private static void report(int holderType, long id, KGDownloadingInfo info, int error) {
        IDownloadListener l = LISTENERS.get(holderType);
        if (l == null) {
            return;
        }
        try {
            if (info.getState() == DownloadState.DOWNLOADING) {
                l.onProgressChanged(id, info);
            } else {
                l.onStateChanged(id, info, error);
            }
        } catch (RemoteException ignored) {
        }
    }
}
