/*
 * Pre-fetches the next item's video while the user moves forward through a list of OpusInfo
 * entries, using one shared instance that the holder class builds lazily. Callers set the list and
 * report the shown index. preDownloadNext compares that index with the previous one: moving
 * forward stops the running pre-download and starts one for index+1, while moving back only stops
 * it. Whether anything runs is read from FanxingBootstrap each time a list is set.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment2;

import android.text.TextUtils;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;

import java.util.List;

public class PreDownloadManager {

    private int currentIndex;
    private int previousIndex = -1;
    private List<OpusInfo> opusList;
    private boolean enabled = true;
    private String currentUrl;

    private static class InstanceHolder {
        private static final PreDownloadManager instance = new PreDownloadManager();
    }

    private PreDownloadManager() {

    }

    public static PreDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    public void updateList(List<OpusInfo> list, int index) {
        setOpusList(list);
        updateIndex(index);
    }

    public void setOpusList(List<OpusInfo> list) {
        enabled = FanxingBootstrap.isPreDownloadEnabled();
        opusList = list;
    }

    public void updateIndex(int index) {
        // The -1 sentinel marks no history, so the first index after construction or reset becomes
        // both values and counts as forward. For example, updateIndex(3) then updateIndex(2) gives
        // previous 3 and current 2, which preDownloadNext treats as backward.
        if (previousIndex == -1) {
            previousIndex = index;
        } else {
            previousIndex = currentIndex;
        }
        currentIndex = index;
    }

    public void preDownloadNext() {
        if (enabled) {
            FanxingLog.log("", "preDownload  mIndex=" + currentIndex + " mOldIndex=" + previousIndex);
            if (currentIndex >= previousIndex) {
                // A next item exists only when the size exceeds currentIndex+1. For example, index
                // 4 in a five-item list does nothing and leaves any running pre-download alone.
                if (opusList != null && opusList.size() > currentIndex + 1) {
                    OpusInfo info = opusList.get(currentIndex + 1);
                    if (info != null) {
                        final String playUrl = info.getPlayUrl();
                        if (!TextUtils.isEmpty(playUrl)) {
                            stopPreDownload();
                            startPreDownload(playUrl);
                        }
                    }
                }
            } else {
                stopPreDownload();
            }
        }
    }

    private void startPreDownload(String url) {
        if (enabled) {
            // The URL is kept so the listener and client can be stopped later, and the listener is
            // registered before the download starts.
            currentUrl = url;
            FanxingLog.log("", "start preDownloadSv : url=" + url);
            MediaDownload.getProxy().registerProgressListener(progressListener, currentUrl);
            MediaDownload.preDownload(url, -1L);
        }
    }

    private DownLoadProgressListener progressListener = new DownLoadProgressListener() {
        @Override
        public void onProgress(String url, int percentsAvailable, float speedKBps) {
            FanxingLog.log("", "preDownloadSv--onProgress: url=" + url + " percentAvailable=" + percentsAvailable);
            // The listener removes itself once the file is fully available.
            if (percentsAvailable == 100) {
                MediaDownload.getProxy().unregisterCacheListener(this, url);
            }
        }
    };

    private void stopPreDownload() {
        if (enabled) {
            // Acts only after a URL has been started: it detaches the listener and shuts down the
            // client for that URL. currentUrl is not cleared, so a later stop targets the same URL
            // again.
            if (!TextUtils.isEmpty(currentUrl)) {
                MediaDownload.getProxy().unregisterCacheListener(progressListener, currentUrl);
                FanxingLog.log("", "stop preDownloadSv : url=" + currentUrl);
                MediaDownload.shutdownClient(currentUrl);
            }
        }
    }

    public void reset() {
        // Both indices return to -1 so the next updateIndex counts as a fresh start.
        previousIndex = -1;
        currentIndex = -1;
        opusList = null;
        stopPreDownload();
    }
}
