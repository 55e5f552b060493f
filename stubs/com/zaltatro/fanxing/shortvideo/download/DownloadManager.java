/* Stand-in for the host app's download of the recording plug-in: nothing is downloading and quiet
   downloads are off. */
package com.zaltatro.fanxing.shortvideo.download;

import android.app.Activity;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public static boolean isDownloading() {
        return false;
    }

    public void register(Activity activity, int from) {
    }

    public void unregister(Activity activity) {
    }

    public boolean isQuietDownloadEnabled(int from) {
        return false;
    }

    public boolean startQuietDownload(int from) {
        return false;
    }

    public int getState() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public void setSource(int source) {
    }

    public void showGuide(Activity activity, int from) {
    }

    public void dismissGuide(Activity activity) {
    }

    public void attach(Activity activity, int from) {
    }

    public void detach(Activity activity) {
    }

    public void release() {
    }

    public int getTaskCount() {
        return 0;
    }

    public boolean tryStartDownload(int from) {
        return startQuietDownload(from);
    }

    public int getStatus() {
        return getState();
    }
}
