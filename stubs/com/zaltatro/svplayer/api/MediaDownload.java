/*
 * Stand-in for the host's video cache proxy (plain: nothing is downloaded). A video counts as
 * cached once the player has opened it; listeners hear 100% at that point.
 */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.videocache.DownLoadProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaDownload {
    private static final MediaDownload PROXY = new MediaDownload();
    private final Set<String> cached = new HashSet<>();
    private final Map<String, List<DownLoadProgressListener>> listeners = new HashMap<>();

    public static MediaDownload getProxy() {
        return PROXY;
    }

    public synchronized boolean isCached(String url) {
        return cached.contains(url);
    }

    public synchronized void registerProgressListener(DownLoadProgressListener l, String url) {
        List<DownLoadProgressListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(l);
    }

    public synchronized void unregisterCacheListener(DownLoadProgressListener l, String url) {
        List<DownLoadProgressListener> list = listeners.get(url);
        if (list != null) {
            list.remove(l);
        }
    }

    /** Marks the video as fully cached and tells its listeners. */
    public void markCached(String url) {
        List<DownLoadProgressListener> list;
        synchronized (this) {
            cached.add(url);
            list = listeners.containsKey(url) ? new ArrayList<>(listeners.get(url)) : new ArrayList<DownLoadProgressListener>();
        }
        for (DownLoadProgressListener l : list) {
            l.onProgress(url, 100, 0);
        }
    }

    /** Plain: nothing is fetched ahead; the video is cached once the player opens it. */
    public static void preDownload(String url, long size) {
    }

    public static void shutdownClient(String url) {
    }
}
