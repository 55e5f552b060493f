/*
 * Stand-in for the host app's stream player (live preview): no decoding; playDataSource prepares
 * on the main looper, reports prepared and the first frame, and plays until stopped.
 */
package com.zaltatro.shortvideo.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.zaltatro.common.player.callback.PlayerCallback;
import com.zaltatro.common.player.kugouplayer.PlayController;

import java.util.ArrayList;
import java.util.List;

public class SVPlayerManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayerCallback> callbacks = new ArrayList<>();
    private PlayController.OnFirstFrameRenderListener firstFrameListener;
    private String source;
    private boolean playing;
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addPlayerCallback(PlayerCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removePlayerCallback(PlayerCallback callback) {
        callbacks.remove(callback);
    }

    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        firstFrameListener = listener;
    }

    public void setFirstFrameListener(PlayController.OnFirstFrameRenderListener listener) {
        firstFrameListener = listener;
    }

    public void playDataSource(String source, boolean hardDecode) {
        this.source = source;
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            playing = true;
            for (PlayerCallback c : new ArrayList<>(callbacks)) {
                try {
                    c.onPrepared();
                } catch (RemoteException ignored) {
                }
            }
            if (firstFrameListener != null) {
                firstFrameListener.onRendered(new PlayController());
            }
        });
    }

    public void start() {
        playing = source != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
    }

    public void release() {
        stopPlay();
        callbacks.clear();
        firstFrameListener = null;
        source = null;
    }

    public int getVideoWidth() {
        return 720;
    }

    public int getVideoHeight() {
        return 1280;
    }
}
