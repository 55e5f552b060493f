/*
 * Takes a player view and a cover image from the page layout and registers itself as the player's
 * listener. Every start request goes through play(), which either does nothing, resumes the loaded
 * source, or prepares the opus URL from scratch. mIsPageVisible, the base class's isPause and
 * mCanResume are the shared state: visibility and lifecycle calls set them, and onPrepared reads
 * them to decide whether the prepared video starts. Host music, audio focus and network changes
 * pause or restart playback through the same flags.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.controller.IControllerManager;
import com.zaltatro.shortvideo.widget.ShortViewPlayerView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;

/**
 * Plays the choose-star page's video on the player view while the page is the one shown, looping,
 * and shows its cover until the first frame.
 */
public class VideoPlayerDelegate extends BaseDelegate implements IMediaPlayerListener {
    /** Whether the page is the one shown; read by the page. */
    public boolean mIsPageVisible;
    private final IControllerManager controller;
    private ShortViewPlayerView playerView;
    private ImageView coverView;
    private int pageIndex;
    private int playScene;
    private int entryType;
    /**
     * True when the loaded source can restart with startPlay instead of being prepared again.
     * onPause and onPrepared set it; every other path through play() clears it, and so does hiding
     * the page.
     */
    private boolean mCanResume;

    public VideoPlayerDelegate(Activity activity, IControllerManager controller) {
        super(activity);
        this.controller = controller;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPlayScene(int playScene) {
        this.playScene = playScene;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        playerView = (ShortViewPlayerView) view.findViewById(R.id.sv_cs_player);
        coverView = (ImageView) view.findViewById(R.id.sv_cs_cover);
        playerView.setPlayerListener(this);
    }

    public void showCover(String url) {
        // An empty URL leaves the cover as it is; the cover is hidden again only in
        // onFirstFrameRender.
        if (coverView != null && !TextUtils.isEmpty(url)) {
            coverView.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(url).into(coverView);
        }
    }

    public void resizeContainer(int width, int height, boolean anim) {
        if (playerView != null) {
            playerView.setContainerDimen(0, width, height);
        }
    }

    @Override
    public void updateView(OpusInfo opusInfo, boolean fromCache) {
        super.updateView(opusInfo, fromCache);
        // Each new opus tries to start at once. play() returns early while the page is hidden or
        // paused, and the later visibility or resume call starts it.
        play();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsPageVisible = isVisibleToUser;
        if (isVisibleToUser) {
            play();
        } else if (playerView != null) {
            // Hiding clears the resume flag and stops playback, so showing the page again prepares
            // the URL from scratch instead of resuming.
            mCanResume = false;
            playerView.stopPlay();
        }
    }

    /** Starts the video unless it already plays, while the page is shown and not paused. */
    private void play() {
        if (playerView == null || mOpusInfo == null || !mIsPageVisible || isPause || TextUtils.isEmpty(mOpusInfo.getPlayUrl())) {
            return;
        }
        DataSource current = playerView.getDataSource();
        // If the same URL is already playing there is nothing to do, so repeated calls from
        // onResume, updateView or network changes do not restart it.
        if (current != null && mOpusInfo.getPlayUrl().equals(current.getPath()) && playerView.isPlaying()) {
            return;
        }
        // The same URL was playing when onPause ran (isPlaying was true), so playback resumes
        // where it stopped.
        if (mCanResume && current != null && mOpusInfo.getPlayUrl().equals(current.getPath())) {
            mCanResume = false;
            playerView.startPlay();
            return;
        }
        // Otherwise a new source is set and prepared; onPrepared starts it if the page is still
        // shown and not paused.
        mCanResume = false;
        DataSource source = new DataSource();
        source.setPath(mOpusInfo.getPlayUrl());
        playerView.setDataSource(mActivity, source);
        playerView.prepareAsync();
    }

    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        play();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            // Records whether the video was running. If it was, the play() call in onResume
            // restarts it with startPlay; if not, the source is prepared again.
            mCanResume = playerView.isPlaying();
            playerView.pausePlay();
        }
    }

    @Override
    public void onDestroyView() {
        if (playerView != null) {
            playerView.stopPlay();
        }
        super.onDestroyView();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onAudioFocusLoss() {
        onKgPlaying();
    }

    /** The host's music player started: the video pauses. */
    public void onKgPlaying() {
        if (playerView != null) {
            playerView.pausePlay();
        }
    }

    public void onKgStopped() {
        // Does not check mCanResume, so it restarts whatever source is set on the view, as long as
        // the page is shown and not paused.
        if (playerView != null && mIsPageVisible && !isPause) {
            playerView.startPlay();
        }
    }

    public void onNetworkChanged(boolean connected) {
        if (connected) {
            play();
        }
    }

    @Override
    public void onPrepared(IVideoPlayer player) {
        // If preparation finishes while the page is hidden or paused, the flag records whether the
        // page was shown, so a later play() on the same URL starts it with startPlay.
        if (mIsPageVisible && !isPause) {
            playerView.startPlay();
        } else {
            mCanResume = mIsPageVisible;
        }
    }

    @Override
    public void onCompletion(IVideoPlayer player) {
        playerView.seekTo(0);
    }

    @Override
    public void onFirstFrameRender(IVideoPlayer player) {
        // The first frame has been drawn, so the cover set by showCover is no longer needed.
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBufferingUpdate(IVideoPlayer player, int percent) {
    }

    @Override
    public void onSeekComplete(IVideoPlayer player) {
    }

    @Override
    public boolean onError(IVideoPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingStart(IVideoPlayer player, int what, int extra) {
    }

    @Override
    public void onBufferingEnd(IVideoPlayer player, int extra) {
    }

    @Override
    public void onInfo(IVideoPlayer player, int what, int extra) {
    }

    @Override
    public void onFirstFrameDemux(IVideoPlayer player) {
    }

    @Override
    public void onStopped(IVideoPlayer player) {
    }
}
