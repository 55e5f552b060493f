/*
 * Stand-in for the host's in-list autoplay (decoding is not rebuilt): when the list rests it asks
 * the page's Scheduler for the item to play and plays that item's video on its player view (the
 * plain player stand-in), looping; it pauses, resumes and stops with the page.
 */
package com.zaltatro.shortvideo.play.playlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.SVPlayerView;

import java.util.List;

public class ListSvPlayManager {

    /** The page's side of playback. */
    public interface PlayStatusListener {
        void resumePlayer();

        void onPlay(OpusInfo opusInfo);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pick = () -> playCandidate(true);
    private PlayStatusListener listener;
    private Scheduler scheduler;
    private SelectedPlayItem current;
    private SVPlayerView player;
    private boolean paused;
    private boolean userPaused;
    private boolean visible = true;
    private boolean released;
    private boolean pending;

    public ListSvPlayManager(Context context, int type) {
        this.context = context;
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        this.listener = listener;
    }

    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Picks the item to play when the list comes to rest or is laid out anew. */
    public void registerOnScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    starTimer(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (current != null && current.itemView.isOutOfSight()) {
                    stopPlay();
                }
            }
        });
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (pending) {
                playCandidate(true);
            }
        });
    }

    public void onLoadDataSuccess() {
        starTimer(true);
    }

    public void starTimer(boolean scrollUp) {
        pending = true;
        handler.removeCallbacks(pick);
        handler.post(pick);
    }

    public void onScroll() {
        handler.removeCallbacks(pick);
    }

    public void interruptTimer() {
        pending = false;
        handler.removeCallbacks(pick);
    }

    private void playCandidate(boolean scrollUp) {
        if (scheduler == null || paused || !visible || released) {
            return;
        }
        List<SelectedPlayItem> items = scheduler.getCandidateItems(scrollUp);
        if (items == null || items.isEmpty() || items.get(0).mOpusInfo == null) {
            return;
        }
        pending = false;
        SelectedPlayItem item = items.get(0);
        if (current != null && TextUtils.equals(current.mOpusInfo.id, item.mOpusInfo.id) && player == item.itemView.getVideoLayout().getVideoView()) {
            return;
        }
        stopPlay();
        current = item;
        userPaused = false;
        final IVideoLayout layout = item.itemView.getVideoLayout();
        player = layout.getVideoView();
        layout.showLoading();
        player.setPlayerListener(new Listener(layout));
        DataSource source = new DataSource();
        source.setPath(item.mOpusInfo.getPlayUrl());
        player.setDataSource(context, source);
        player.prepareAsync();
        if (listener != null) {
            listener.onPlay(item.mOpusInfo);
        }
    }

    public String getCurPlayVideoId() {
        return current == null ? null : current.mOpusInfo.id;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** The user's tap on the playing item: pause or play on. */
    public void clickPauseOrPlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            userPaused = true;
            player.pausePlay();
            current.itemView.getVideoLayout().showPlayBtn();
        } else {
            userPaused = false;
            player.startPlay();
            current.itemView.getVideoLayout().showPauseBtn();
        }
    }

    public void setVisibleHint(boolean visible) {
        this.visible = visible;
    }

    public void pause() {
        paused = true;
        if (player != null) {
            player.pausePlay();
        }
    }

    public void resume() {
        paused = false;
        if (player != null && !userPaused) {
            player.startPlay();
        } else if (player == null) {
            starTimer(true);
        }
    }

    public void playCurrent() {
        resume();
    }

    public void stopPlay() {
        if (player != null) {
            player.stopPlay();
            current.itemView.getVideoLayout().hideVideo();
        }
        player = null;
        current = null;
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        stopPlay();
    }

    private class Listener implements IMediaPlayerListener {
        private final IVideoLayout layout;

        Listener(IVideoLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onPrepared(IVideoPlayer p) {
            if (!paused && visible && !released) {
                player.startPlay();
            }
        }

        @Override
        public void onFirstFrameRender(IVideoPlayer p) {
            layout.showVideo(true);
            layout.showPauseBtn();
        }

        @Override
        public void onCompletion(IVideoPlayer p) {
            if (player != null) {
                player.seekTo(0);
            }
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer p, int percent) {
        }

        @Override
        public void onSeekComplete(IVideoPlayer p) {
        }

        @Override
        public boolean onError(IVideoPlayer p, int what, int extra) {
            return false;
        }

        @Override
        public void onBufferingStart(IVideoPlayer p, int what, int extra) {
        }

        @Override
        public void onBufferingEnd(IVideoPlayer p, int extra) {
        }

        @Override
        public void onInfo(IVideoPlayer p, int what, int extra) {
        }

        @Override
        public void onFirstFrameDemux(IVideoPlayer p) {
        }

        @Override
        public void onStopped(IVideoPlayer p) {
        }
    }
}
