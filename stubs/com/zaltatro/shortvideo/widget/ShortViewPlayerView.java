/*
 * Stand-in for the host's short-video player view (decoding and rendering are not rebuilt): a plain
 * player that takes a data source, prepares, reports the first frame, plays on a clock (a main
 * looper Handler, 100 ms a tick) with a position, pauses, completes at the end and plays on from
 * where seekTo puts it, calling the listeners the code registers.
 */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.IPlayerView;
import com.zaltatro.svplayer.api.MediaDownload;

public class ShortViewPlayerView extends FrameLayout implements IPlayerView, IVideoPlayer {
    /** Length of every video this stand-in plays. */
    public static final long DURATION_MS = 3000;
    /** The member id the player takes playback control under. */
    public static final int mControlMember = 9;
    private static final long TICK_MS = 100;
    private static int nextId = 1;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final int viewId = nextId++;
    private IMediaPlayerListener listener;
    private ISurfaceUpdateListener surfaceListener;
    private DataSource source;
    private boolean prepared;
    private boolean playing;
    private boolean firstFrameShown;
    private long position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (!firstFrameShown) {
                firstFrameShown = true;
                if (listener != null) {
                    listener.onFirstFrameRender(ShortViewPlayerView.this);
                }
            }
            position = Math.min(DURATION_MS, position + TICK_MS);
            if (position >= DURATION_MS) {
                if (listener != null) {
                    listener.onCompletion(ShortViewPlayerView.this);
                }
                return;
            }
            clock.postDelayed(this, TICK_MS);
        }
    };

    public ShortViewPlayerView(Context context) {
        super(context);
    }

    public ShortViewPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSVPlayerViewID() {
        return viewId;
    }

    public void setPlayerListener(IMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSurfaceUpdateListener(ISurfaceUpdateListener listener) {
        this.surfaceListener = listener;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
    }

    public void setContainerDimen(int mode, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable();
        }
    }

    public void setDataSource(Context context, DataSource source) {
        stopPlay();
        this.source = source;
    }

    public DataSource getDataSource() {
        return source;
    }

    /** Prepares the source; onPrepared comes from the main looper. */
    public void prepareAsync() {
        if (source == null || source.getPath() == null) {
            return;
        }
        clock.post(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                prepared = true;
                MediaDownload.getProxy().markCached(source.getPath());
                if (listener != null) {
                    listener.onPrepared(ShortViewPlayerView.this);
                }
            }
        });
    }

    public void startPlay() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        clock.postDelayed(tick, TICK_MS);
    }

    public void pausePlay() {
        playing = false;
        clock.removeCallbacks(tick);
    }

    public void stopPlay() {
        boolean wasOpen = prepared;
        pausePlay();
        clock.removeCallbacksAndMessages(null);
        prepared = false;
        firstFrameShown = false;
        position = 0;
        if (wasOpen && listener != null) {
            listener.onStopped(this);
        }
    }

    /** Moves the position; a playing player that had completed plays on from there. */
    public void seekTo(long ms) {
        position = Math.max(0, Math.min(DURATION_MS, ms));
        if (listener != null) {
            listener.onSeekComplete(this);
        }
        if (playing) {
            clock.removeCallbacks(tick);
            clock.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getPlayPositionMs() {
        return position;
    }

    @Override
    public long getDurationMs() {
        return DURATION_MS;
    }

    /** The current picture: a blank frame of the asked size. */
    public Bitmap getBitmap(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public SurfaceTexture getSurfaceTexture() {
        return null;
    }
}
