/*
 * Plays one short-video page: it binds a player view, loading bar, cover image and young-mode mask
 * from the attached layout, opens the page's video URL, and reacts to page visibility, lifecycle,
 * surface and network changes. Opening runs through a chain of gates: restartPlayer →
 * playIfVisible (young-mode check) → checkFreeFlowAndPlay (network and data checks) → openPlayer →
 * playSource. Player callbacks come back through playerListener. UI changes are sent as handler
 * messages 102 to 108 and applied in onMessage. Shared fields hold the player state (prepared,
 * surface, first frame, completion) and per-play counters that feed APM timers, buffering
 * statistics and play-duration reports, which are sent when the page is hidden, paused or
 * destroyed.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.stat.play.PlayBehaviorStat;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmManager;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.business.unicom.UnicomFreeFlow;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.youngmode.YoungModeHelper;
import com.zaltatro.common.youngmode.listener.YoungModeListener;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.SvDecodeConfigHelper;
import com.zaltatro.fanxing.apm.ParamJoiner;
import com.zaltatro.fanxing.apm.ReportTimer;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.event.RemoveShortVideoPlayerMask;
import com.zaltatro.fanxing.shortvideo.player.event.ResumePlayEvent;
import com.zaltatro.fanxing.shortvideo.player.event.SvYoungModeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.fanxing.shortvideo.widget.FirstFrameImageView;
import com.zaltatro.fanxing.tingtab.TingVideoInfoProtocol;
import com.zaltatro.fanxing.tingtab.info.TingVideoInfo;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.DialogUtils;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.FirstPlayGuide;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.MobileNetPlayTip;
import com.zaltatro.framework.service.ipc.api.playback.client.PlaybackIpcClient;
import com.zaltatro.shortvideo.protocol.VideoViewReportProtocol;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;
import com.zaltatro.shortvideo.statistics.SVStatisticsUtil;
import com.zaltatro.shortvideo.util.SvFreeFlowUtil;
import com.zaltatro.shortvideo.widget.ShortViewPlayerView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.PreDownloadManager;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CancleFollowAnimEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CommentFlipTaskEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.impl.PlayerPoolManager;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.impl.PlayerStateImpl;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.IPlayerView;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered on the player view as its surface listener, so surface state feeds
 * checkYoungModeAndPlay and onKeyDown.
 */
public class ShortVideoDelegate2 extends ShortVideoDelegate implements View.OnClickListener, IPlayerView.ISurfaceUpdateListener {
    private PlayerPresenter playerPresenter;
    private com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState opusPresenter;

    private ShortViewPlayerView playerView;
    private FirstFrameImageView firstFrameView;
    private View youngModeMask;
    /**
     * URL passed to the player by the last openPlayer; updateView and openPlayer compare against
     * it to decide whether a new video must be opened and timed, and onDestroy sets it to null so
     * the next comparison always differs.
     */
    private String playUrl = "";
    /**
     * Position in ms saved from the player when the surface is lost or the page comes back into
     * view; zero marks a play from the beginning, which onFirstFrameRendered requires before
     * flushing buffering stats.
     */
    private long playPosition = 0;
    private boolean viewAttached = false;
    private boolean destroyed = false;
    private boolean surfaceDestroyed = false;
    /**
     * Set by the surface callbacks; together with prepared it lets checkYoungModeAndPlay resume
     * the existing player instead of reopening it.
     */
    private boolean surfaceAvailable = false;
    private View loadingView;
    private View retryView;
    /**
     * Number of restarts done for the retryable error codes in handlePlayerError, which stops
     * restarting once it reaches 3.
     */
    private int retryCount = 0;
    private boolean firstFrameRendered;

    /**
     * Set when message 103 hides the loading bar and cleared when the animation starts; the
     * animator's repeat callback reads it to stop itself.
     */
    private boolean loadingHidden = true;
    private ValueAnimator loadingAnimator;
    private TextView statusText;
    private boolean prepared = false;
    /**
     * When true, startFirstFrameTimer does not schedule the first-play guide; set on completion,
     * when the guide was already shown, or when getFrom() returns 8.
     */
    private boolean countedPlay = false;
    private String sourceUrl;
    /**
     * Width and height last applied by setContainerSize, created lazily; null until the first
     * layout pass, so setFirstFrame skips resizing the cover to the bitmap until then.
     */
    private int[] containerSize;
    private float screenWidth;
    /**
     * Decoder choice for the next open, refreshed from the pool manager by restartPlayer and
     * forced to false after error code 20.
     */
    private boolean useHardwareDecode = PlayerPoolManager.getInstance().isHardwareDecodeEnabled();
    private Dialog freeFlowDialog;
    private boolean completed = false;
    /**
     * loadTimer times open to first frame and is recreated only when the URL changes;
     * playDurationTimer is created once and restarted on each open, reporting success on the first
     * frame or failure on error or on message 108.
     */
    private ReportTimer loadTimer, playDurationTimer;
    /**
     * Buffering starts and ends counted after the first frame; -1 means no count is active.
     * reportBufferingStats sends them and resets both to -1, and onFirstFrameRendered restarts
     * counting at 0.
     */
    private int bufferCount = -1,bufferEndCount=-1;
    /**
     * Shared by the first-frame, error and timeout paths so playDurationTimer reports at most once
     * per openPlayer, which resets the flag.
     */
    private boolean errorReported = false;
    /**
     * True while the current URL's first-frame result is still owed to loadTimer; the first render
     * or the first error reports it and clears the flag.
     */
    private boolean firstFrameRequested = true;
    private boolean released;
    private boolean tingMusicPage = false;
    /**
     * youngModeShowing tracks the mask state; youngModeDialogShowing is the guard that stops
     * playIfVisible and checkYoungModeDialog from opening a second young-mode dialog while one is
     * up.
     */
    private boolean youngModeShowing = false;
    private boolean youngModeDialogShowing = false;

    public ShortVideoDelegate2(Activity activity, PlayerPresenter playerPresenter) {
        super(activity);
        this.playerPresenter = playerPresenter;
        // The state presenter supplies the source value, list size and overlay state used by the
        // counting and reporting methods.
        this.opusPresenter = (PlayerState) playerPresenter.getPresenter(PlayerState.class);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // These ids must exist in the layout, since the listeners below are set without null
        // checks; a tap on the mask re-runs the young-mode check so the user can unlock and
        // resume.
        firstFrameView = (FirstFrameImageView) view.findViewById(R.id.cd);
        youngModeMask = view.findViewById(R.id.cg);
        youngModeMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click tracking must never break the click itself
                try {
                    DataCollector.getInstance().trackClick(v);
                } catch (Throwable e) {
                }
                checkYoungModeAndPlay();
            }
        });
        loadingView = view.findViewById(R.id.c7);
        // The full screen width is the widest the loading bar animation grows.
        screenWidth = DisplayUtils.getScreenWidth(getActivity());
        retryView = view.findViewById(R.id.ce);
        retryView.setOnClickListener(this);
        playerView = (ShortViewPlayerView) view.findViewById(R.id.cc);
        if (DebugLog.isDebugMode()) {
        }
        // Marks the views as bound; setUserVisibleHint and onResume do nothing until this is true.
        viewAttached = true;

        // The size is read in a posted task so the width and height come after the pending layout
        // pass. It is applied only while the host is valid.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!isHostInvalid()) {
                    int viewWidth = view.getWidth();
                    int viewHeight = view.getHeight();
                    setContainerSize(viewWidth, viewHeight, false);
                }
            }
        });
    }

    /**
     * Applies the container size only when it changes: the surface and cover sizes are updated,
     * then the player view is laid out again and, if asked, the player reopened. Example: a first
     * call with 1080×1920 fills the array and relayouts; a repeat call with 1080×1920 does
     * nothing.
     */
    public void setContainerSize(int width, int height, boolean restartPlayer) {
        if (containerSize == null) {
            containerSize = new int[2];
        }

        if (containerSize[0] != width || containerSize[1] != height) {
            containerSize[0] = width;
            containerSize[1] = height;
            updateSurfaceLayout();

            if (playerView != null) {
                playerView.requestLayout();
                if (restartPlayer) {
                    restartPlayer();
                }
            }
        }
    }

    /**
     * Reinstalls the surface listener, sizes the player surface to the container and sizes the
     * cover for a 9:16 frame until setFirstFrame knows the real bitmap size.
     */
    private void updateSurfaceLayout() {
        if (playerView != null) {
            playerView.setSurfaceUpdateListener(this);
            playerView.setContainerDimen(4, containerSize[0], containerSize[1]);
            firstFrameView.adjustSize(4, containerSize[0], containerSize[1], 9, 16);
        }
    }

    /**
     * Listeners are installed only for the visible page, so hidden pages get no player callbacks;
     * detachPlayerListeners undoes this when the page is hidden.
     */
    private void attachPlayerListeners() {
        if (playerView != null && mIsPageVisible) {
            playerView.setPlayerListener(playerListener);
            playerView.setSurfaceUpdateListener(this);
        }
    }

    private void detachPlayerListeners() {
        if (playerView != null) {
            playerView.setPlayerListener(null);
            playerView.setSurfaceUpdateListener(null);
        }
    }

    /**
     * Routes player callbacks into this delegate; it is installed only while the page is visible.
     */
    private IMediaPlayerListener playerListener = new IMediaPlayerListener() {
        @Override
        public void onPrepared(IVideoPlayer player) {
            FanxingLog.debug("SVVideoDelegate", "PlayerListener onPrepared mPageIndex -> " + pageIndex);
            handlePrepared(player);
        }

        @Override
        public void onCompletion(IVideoPlayer player) {
            FanxingLog.debug("SVVideoDelegate", "PlayerListener onCompletion mPageIndex -> " + pageIndex);
            onPlayCompletion();
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer player, int percent) {
        }

        @Override
        public void onSeekComplete(IVideoPlayer player) {
        }

        @Override
        public boolean onError(IVideoPlayer player, int what, int extra) {
            FanxingLog.debug("SVVideoDelegate", "PlayerListener onError mPageIndex -> " + pageIndex + "---(what,extra)=" + what + "," + extra);
            // An error before the first frame or the timeout settles the play-success timer as a
            // failure.
            if (playDurationTimer != null && !errorReported) {
                errorReported = true;
                playDurationTimer.setSuccess(false).report();
            }
            handlePlayerError(what, extra);
            return false;
        }

        @Override
        public void onBufferingStart(IVideoPlayer player, int what, int extra) {
            // Every buffering start shows the loading bar, but only stalls after the first frame
            // of a play that has not completed are counted, and only what == 1 with extra == 1
            // opens a loading-block APM span.
            handler.sendEmptyMessage(102);

            if (firstFrameRendered && !completed) {
                bufferCount++;
                if(extra == 1 && what == 1){
                    ApmManager.getInstance().start(ApmDataEnum.VIDEO_LOADING_BLOCK, -2);
                    FanxingLog.debug("SVVideoDelegate", "apmVideoLoadingBlock BUFFERING_START");
                }

            }
        }

        @Override
        public void onBufferingEnd(IVideoPlayer player, int extra) {
            handler.sendEmptyMessage(103);
            // The span is closed only if a start opened it, so an end after a stall that opened no
            // span still adds to bufferEndCount but reports nothing.
            if (firstFrameRendered && !completed) {
                bufferEndCount++;
                if (ApmManager.getInstance().isStarted(ApmDataEnum.VIDEO_LOADING_BLOCK)) {
                    ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_LOADING_BLOCK, "para", mOpusInfo != null ? mOpusInfo.getId() : "");
                    ApmManager.getInstance().setSuccess(ApmDataEnum.VIDEO_LOADING_BLOCK, true);
                    ApmManager.getInstance().end(ApmDataEnum.VIDEO_LOADING_BLOCK, -2);
                    FanxingLog.debug("SVVideoDelegate", "apmVideoLoadingBlock BUFFERING_END= -》(mBufferTime,mBufferCount)="+bufferCount);
                }

            }
        }

        @Override
        public void onInfo(IVideoPlayer player, int what, int extra) {
            FanxingLog.debug("SVVideoDelegate", "PlayerListener onInfo mPageIndex -> " + pageIndex + " what -> " + what + " extra -> " + extra);
        }

        @Override
        public void onFirstFrameDemux(IVideoPlayer player) {

        }

        @Override
        public void onFirstFrameRender(IVideoPlayer player) {
            onFirstFrameRendered();
        }

        @Override
        public void onStopped(IVideoPlayer player) {
        }
    };

    /**
     * Runs on the first rendered frame: settles the play-success timer as success if no error or
     * timeout got there first, hides the cover through message 107, flushes any active buffer
     * count for a play from position 0, reports the first-frame timer once per URL and restarts
     * buffer counting at 0. Example: with the default 2000 ms interval, a first frame at 1500 ms
     * reports success and the 108 message at 2001 ms finds errorReported set and does nothing.
     */
    private void onFirstFrameRendered() {
        if (playDurationTimer != null && !errorReported) {
            errorReported = true;
            playDurationTimer.setSuccess(true).report();
        }
        FanxingLog.debug("SVVideoDelegate", "PlayerListener onRendered mPageIndex -> " + pageIndex);

        handler.sendEmptyMessage(107);
        firstFrameRendered = true;

        if (playPosition == 0 && bufferCount >= 0) {
            reportBufferingStats(1);

        }

        if (loadTimer != null && firstFrameRequested) {
            loadTimer.setSuccess(true).report();
        }
        firstFrameRequested = false;
        // Counting for this play starts at 0 here, after any flush above has reset it to -1.
        bufferCount = 0;
        bufferEndCount =0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the visible page reinstalls its listeners and goes through the young-mode
        // check before playing again.
        if (mIsPageVisible && viewAttached) {
            attachPlayerListeners();
            checkYoungModeAndPlay();
        }
    }

    /**
     * Resumes the already prepared player once the young-mode lock is passed: playback starts, any
     * pending show-loading message is dropped and the bar hidden, playback options are acquired
     * and the mask removed.
     */
    private void resumeAfterYoungMode(){
        resumeFromOther();
        handler.removeMessages(102);
        handler.sendEmptyMessage(103);

        enablePlayerOptions();
        hideYoungModeMask();
    }

    @Override
    public void onPause() {
        // Pausing the host pauses the player; the visible page also adds the elapsed time and
        // reports the play statistics, which resets the accumulated duration.
        super.onPause();
        pausePlayer();

        if (mIsPageVisible) {
            recordPlayDuration();
            reportPlayStats();

        }
    }

    @Override
    public void detachView() {
        // The Glide request is cleared before the view reference is dropped so a late bitmap is
        // not set on a detached cover; nulling playerView turns the later null-checked player
        // calls into no-ops.
        super.detachView();
        Glide.clear(firstFrameView);
        if (playerView != null) {
            playerView.stopPlay();
            playerView.setSurfaceTextureListener(null);
            playerView = null;
        }

        if (firstFrameView != null) {
            firstFrameView.setImageBitmap(null);
        }
        FanxingLog.debug("svframe", "detachView: recycleBitmap mFirstFrameImg page = " + pageIndex);
    }

    @Override
    public void onDestroy() {
        // Releases the playback options acquired with the same id in enablePlayerOptions.
        PlaybackIpcClient.release(9);
        // Buffer stats are flushed first, while the page flags still mark the page as visible.
        if (mIsPageVisible) {
            reportBufferingStats(1);

        }
        if (freeFlowDialog != null) {
            freeFlowDialog.dismiss();
        }
        // After this, a late prepare callback sees destroyed set and handlePrepared stops playback
        // instead of starting it.
        destroyed = true;
        viewAttached = false;
        mIsPageVisible = false;
        countedPlay = false;
        playPosition = 0;
        playUrl = null;

        if(mOpusInfo!=null){
            mOpusInfo.setSilencePlayCount(0);
        }
        cancelLoadingAnimation();
        loadingAnimator = null;
        if (playerView != null) {
            playerView.stopPlay();
        }
        // Every UI message and the pending guide runnable are removed so none runs against the
        // torn-down views.
        cancelHandlerMessages();
        super.onDestroy();
    }

    public void cancelHandlerMessages() {
        handler.removeMessages(102);
        handler.removeMessages(103);
        handler.removeMessages(104);
        handler.removeMessages(105);
        handler.removeMessages(106);
        handler.removeMessages(107);
        handler.removeCallbacks(hideLoadingRunnable);
    }

    /**
     * Sends the buffering counts for a play that rendered and has not completed, then resets both
     * counters to -1. Success means every start had an end: two stalls with two ends give buf_cnt
     * 2 and success, while hiding the page mid-stall gives 2 against 1 and a failure.
     */
    private void reportBufferingStats(int action) {
        if (!completed && firstFrameRendered) {
            ApmManager.getInstance().start(ApmDataEnum.VIDEO_BUFFER_COUNT, -2);
            ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_BUFFER_COUNT, "para", mOpusInfo != null ? mOpusInfo.getId() : "");
            ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_BUFFER_COUNT, "buf_cnt", String.valueOf(bufferCount));
            ApmManager.getInstance().setSuccess(ApmDataEnum.VIDEO_BUFFER_COUNT,bufferCount==bufferEndCount);
            ApmManager.getInstance().end(ApmDataEnum.VIDEO_BUFFER_COUNT, -2);

            bufferCount = -1;
            bufferEndCount =-1;
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Pauses for another component taking over: the elapsed time is added, and events tell
     * listeners to cancel the follow animation and stop the comment flip task.
     */
    public void pausePlayback() {
        pausePlayer();
        recordPlayDuration();
        released = true;
        EventBus.getDefault().post(new CancleFollowAnimEvent());
        EventBus.getDefault().post(new CommentFlipTaskEvent(false));
    }

    /**
     * Counterpart of pausePlayback: starts the player if it is not playing, begins a new duration
     * interval, hides the loading bar once the player reports playing, and lets the comment flip
     * task run again.
     */
    public void resumeFromOther() {
        startPlayer();
        markPlayStart();
        if (playerView != null && playerView.isPlaying()) {
            handler.sendEmptyMessage(103);
        }
        EventBus.getDefault().post(new CommentFlipTaskEvent(true));
    }

    /**
     * Re-reads the decoder choice from the pool manager and goes through the full visibility,
     * young-mode and network checks before opening.
     */
    public void restartPlayer() {
        useHardwareDecode = PlayerPoolManager.getInstance().isHardwareDecodeEnabled();
        playIfVisible(useHardwareDecode);
    }

    /**
     * Gate in front of checkFreeFlowAndPlay. A destroyed, hidden or paused page does nothing, and
     * so does a page whose young-mode dialog is already up. The helper's result is stored as the
     * dialog flag: false lets playback go on now, while true shows the mask and posts
     * SvYoungModeEvent, and playback then waits for unlock in the listener.
     */
    public void playIfVisible(boolean needHardDecoder) {
        if (destroyed || !mIsPageVisible || isPause) {
            return;
        }
        useHardwareDecode = needHardDecoder;

        if(youngModeDialogShowing)return;
        youngModeDialogShowing = YoungModeHelper.check(getContext(), new YoungModeListener() {
            @Override
            public void unlock() {
                checkFreeFlowAndPlay();
                youngModeShowing=false;
                youngModeDialogShowing =false;
            }

            @Override
            public void dismiss() {
                youngModeDialogShowing =false;
            }

            @Override
            public void show(int style) {
                youngModeDialogShowing =true;
                UmsReporter.onEvent(getContext(), "sv_kg_young_mode_show", "", ""+style, mOpusInfo.getId());
            }
        }, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Keeps one young-mode dialog per player activity: an older dialog held by the
                // activity is dismissed and replaced by the new one.
                if (mActivity instanceof ShortVideoPlayerActivity) {
                    ShortVideoPlayerActivity spa = (ShortVideoPlayerActivity) mActivity;
                    if (spa.youngModeDialog != dialog && spa.youngModeDialog != null) {
                        spa.youngModeDialog.dismiss();
                    }
                    spa.youngModeDialog = dialog;
                }
            }
        });
        if(!youngModeDialogShowing){
            checkFreeFlowAndPlay();
            youngModeShowing=false;
        }else{
            EventBus.getDefault().post(new SvYoungModeEvent());
            showYoungModeMask();
            youngModeShowing = true;
        }
    }

    /**
     * Shows the mask on the main thread, posting to the view when called from another thread, then
     * pauses a prepared player and, for the visible page, records and reports the play time;
     * recordPlayDuration zeroes the start time, so time behind the mask is not counted.
     */
    private void showYoungModeMask(){
        youngModeShowing = true;
        if (youngModeMask != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                youngModeMask.setVisibility(View.VISIBLE);
            } else {
                youngModeMask.post(new Runnable() {
                    @Override
                    public void run() {
                        youngModeMask.setVisibility(View.VISIBLE);
                    }
                });
            }
        }


        if(prepared){
            pausePlayer();
        }
        if (mIsPageVisible) {
            recordPlayDuration();
            reportPlayStats();
        }
    }

    /**
     * Clears both young-mode flags as well as hiding the mask, so the next check may show a dialog
     * again.
     */
    private void hideYoungModeMask(){
        youngModeShowing = false;
        youngModeDialogShowing=false;
        if (youngModeMask != null) {
            youngModeMask.setVisibility(View.GONE);
        }
    }

    /**
     * With a live surface and a prepared player only the young-mode check is needed before
     * resuming the same player; otherwise the page is reopened from scratch through restartPlayer.
     */
    private void checkYoungModeAndPlay(){
        hideYoungModeMask();
        if(surfaceAvailable && prepared){
            checkYoungModeDialog();
        }else{
            restartPlayer();
        }

    }

    /**
     * Same check as in playIfVisible, but passing it resumes the existing player through
     * resumeAfterYoungMode instead of opening a new one; dismissing the dialog leaves
     * youngModeShowing set.
     */
    private void checkYoungModeDialog(){
        if(youngModeDialogShowing)return;
        youngModeDialogShowing = YoungModeHelper.check(getContext(), new YoungModeListener() {
            @Override
            public void unlock() {
                resumeAfterYoungMode();
                youngModeShowing=false;
                youngModeDialogShowing =false;
            }

            @Override
            public void dismiss() {
                youngModeShowing = true;
                youngModeDialogShowing=false;
            }

            @Override
            public void show(int style) {
                youngModeDialogShowing =true;
                UmsReporter.onEvent(getContext(), "sv_kg_young_mode_show", "", ""+style, mOpusInfo.getId());
            }
        });
        if(!youngModeDialogShowing){
            resumeAfterYoungMode();
            youngModeShowing=false;
        }else{
            EventBus.getDefault().post(new SvYoungModeEvent());
            youngModeShowing=true;
            showYoungModeMask();
        }
    }

    /**
     * Opens the page's video. A new first-frame timer starts only when the URL differs from the
     * last one, so replays of the same URL are not timed again. An empty URL is stored and nothing
     * more happens. Otherwise the play-success timer restarts with a timeout message at interval +
     * 1 ms (2001 ms with the default 2000), the loading bar is shown and the source prepared.
     */
    private void openPlayer() {
        if (checkInvalid()) {
            return;
        }
        mOpusInfo.mNeedHardDecoder = useHardwareDecode;

        if (DebugLog.isDebug) {
            DebugLog.debug("SVVideoDelegate", "mNeedHardDecoder: " + useHardwareDecode +",playviewId = "+ playerView.getSVPlayerViewID());
        }
        String source = mOpusInfo.getPlayUrl();
        if (source == null || !source.equals(playUrl)) {
            firstFrameRequested = true;
            loadTimer = new ReportTimer(ApmDataEnum.VIDEO_FIRST_FRAME);
            loadTimer.start();
        }

        playUrl = source;

        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        FanxingLog.debug("SVVideoDelegate", "open player link -> " + playUrl);
        attachPlayerListeners();
        // Stopping first clears the previous source's download listener and shows the cover while
        // the new stream loads; any timeout still queued from the previous open is removed before
        // the new one is sent.
        stopPlayback();
        handler.removeMessages(108);

        if (playDurationTimer == null) {
            playDurationTimer = new ReportTimer(ApmDataEnum.VIDEO_PLAY_SUCCESS);
        }
        int playDurationInterval = FanxingBootstrap.getInt("apm_statistical_play_durtaion", 2000);
        errorReported = false;
        playDurationTimer.start();

        handler.sendEmptyMessage(102);
        playSource(playUrl, useHardwareDecode);
        handler.sendEmptyMessageDelayed(108, playDurationInterval + 1);
        // The new play has not rendered yet, so buffering is not counted until
        // onFirstFrameRendered sets this again.
        firstFrameRendered = false;
        opusPresenter.setRenderReady(false);
    }

    /**
     * Prepares the player asynchronously; handlePrepared starts it. Pre-download of the next video
     * begins at once when this source is already fully cached, otherwise when the progress
     * listener sees it reach 100 percent.
     */
    public void playSource(String source, boolean hardDecode){
        if(playerView!=null) {
            sourceUrl = source;
            FanxingLog.debug("SVVideoDelegate", "setPlayerSource: mPageIndex -> " + pageIndex + " source -> " + source);
            if(MediaDownload.getProxy().isCached(source)){
                FanxingLog.debug("SVPreDownloadMgr", " isCached: url="+source);
                PreDownloadManager.getInstance().preDownloadNext();
            }else if(downloadProgressListener!=null){
                MediaDownload.getProxy().registerProgressListener(downloadProgressListener,source);
            }
            DataSource playsource = new DataSource();
            playsource.setPath(source);

            if (DebugLog.isDebug) {
                DebugLog.debug("SVVideoDelegate"   , "_setPlaySource: isSupportHardware " + !SvDecodeConfigHelper.isHardwareDecodeDisabled());
            }
            playsource.setUseHardware(hardDecode);
            playerView.setDataSource(KGCommonApplication.getContext(), playsource);
            playerView.prepareAsync();
        }

    }

    /**
     * Unregisters itself once the current source is fully available and then triggers pre-download
     * of the next video.
     */
    private DownLoadProgressListener downloadProgressListener = new DownLoadProgressListener() {
        @Override
        public void onProgress(String url, int percent, float duration) {
            FanxingLog.debug("SVPreDownloadMgr","cur DownloadSv--onProgress: url="+url +" percentAvailable="+percent);
            if(percent>=100){
                MediaDownload.getProxy().unregisterCacheListener(this,url);
                PreDownloadManager.getInstance().preDownloadNext();
            }
        }
    };

    /**
     * Unregisters the progress listener from the last source, stops the player and shows the cover
     * through message 106.
     */
    public void stopPlayback() {
        if(downloadProgressListener!=null && sourceUrl!=null){
            MediaDownload.getProxy().unregisterCacheListener(downloadProgressListener,sourceUrl);
        }
        if (playerView != null) {
            FanxingLog.debug("SVVideoDelegate", "stopPlay");
            playerView.stopPlay();
        }
        handler.sendEmptyMessage(106);
    }

    public void pausePlayer() {
        if (playerView != null) {
            playerView.pausePlay();
        }
    }

    public void startPlayer() {
        if (playerView != null && !playerView.isPlaying()) {
            playerView.startPlay();
        }
    }

    /**
     * The start time is stored on the opus so recordPlayDuration can measure the interval later.
     */
    private void markPlayStart() {
        if (!checkInvalid()) {
            mOpusInfo.setPlayStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Adds the time since markPlayStart to the opus and to the young-mode total, then zeroes the
     * start time so a second call without a new start adds nothing. Example: a start at 10,000 ms
     * and a call at 13,500 ms add 3,500 ms.
     */
    public void recordPlayDuration() {
        if (checkInvalid()) {
            return;
        }
        if (mOpusInfo.getPlayStartTime() > 0) {
            long duration = System.currentTimeMillis() - mOpusInfo.getPlayStartTime();
            if (duration > 0) {
                mOpusInfo.setPlayDuration(mOpusInfo.getPlayDuration() + duration);
                YoungModeHelper.addPlayDuration(duration);
            }
            mOpusInfo.setPlayStartTime(0);
        }
    }

    /**
     * The replay event is reported before the stored count is raised by one.
     */
    public void incrementReplayCount() {
        if (checkInvalid()) {
            return;
        }
        int playCount = mOpusInfo.getReplayCount();
        int from = opusPresenter != null ? opusPresenter.getFrom() : 0;
        PlayBehaviorStat.report(6, mOpusInfo.id, PlayBehaviorStat.mapFrom(from));
        mOpusInfo.setReplayCount(++playCount);
    }

    private void resetSilencePlayCount() {
        if (checkInvalid()) {
            return;
        }
        mOpusInfo.setSilencePlayCount(0);
    }

    /**
     * Called after each completed loop. The count is reset while PlayerStateImpl.enabled is false,
     * comments or share are showing, seeking is in progress, or two or more float layers are open;
     * with one video or fewer it is left alone. Otherwise the first completion raises it from 0 to
     * 1, and the next finds 1, dispatches a type 107 PlayerEvent to the presenter and resets it to
     * 0.
     */
    public void updateSilencePlayCount() {
        if (checkInvalid()) {
            return;
        }

        if (!PlayerStateImpl.enabled || opusPresenter.isCommentShowing() || opusPresenter.isShareShowing() || opusPresenter.isSeeking() || opusPresenter.getFloatLayerCount() >= 2) {
            mOpusInfo.setSilencePlayCount(0);
            return;
        }
        if (opusPresenter.getOpusList().size() <= 1) {
            return;
        }
        int playCount = mOpusInfo.getSilencePlayCount();
        if (playCount >= 1) {//播放完成已循环播放一遍
            PlayerEvent event = new PlayerEvent();
            event.type = 107;
            playerPresenter.dispatch(event);
            mOpusInfo.setSilencePlayCount(0);
            return;
        }

        mOpusInfo.setSilencePlayCount(++playCount);
    }

    /**
     * Handles the end of one loop: closes an open stall span, adds the elapsed time, counts a
     * replay, flushes the buffer stats, then marks the play completed so stalls in later loops are
     * not counted. The video is sought back to 0 for the next loop with a new start time, and the
     * young-mode check runs again, showing the mask when it reports a dialog.
     */
    private void onPlayCompletion() {
        if (checkInvalid() || TextUtils.isEmpty(mOpusInfo.getPlayUrl())) {
            return;
        }

        if(bufferCount>0) {
            if (ApmManager.getInstance().isStarted(ApmDataEnum.VIDEO_LOADING_BLOCK)) {
                ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_LOADING_BLOCK, "para", mOpusInfo != null ? mOpusInfo.getId() : "");
                ApmManager.getInstance().setSuccess(ApmDataEnum.VIDEO_LOADING_BLOCK, true);
                ApmManager.getInstance().end(ApmDataEnum.VIDEO_LOADING_BLOCK, -2);
                bufferEndCount++;
            }
        }

        playPosition = 0;
        recordPlayDuration();
        incrementReplayCount();
        countedPlay = true;
        reportBufferingStats(0);

        completed = true;

        if (playerView != null) {
            // Posted to the view's queue, so the silence count is updated after this callback
            // returns.
            playerView.post(new Runnable() {
                @Override
                public void run() {
                    updateSilencePlayCount();
                }
            });

            playerView.seekTo(0);

            markPlayStart();
            youngModeShowing=false;

            if(YoungModeHelper.check(getContext(), new YoungModeListener() {
                @Override
                public void unlock() {
                    resumeAfterYoungMode();
                    youngModeShowing = false;
                }

                @Override
                public void dismiss() {

                }

                @Override
                public void show(int style) {
                    UmsReporter.onEvent(getContext(), "sv_kg_young_mode_show", "", "" + style, mOpusInfo.getId());
                }
            })) {
                EventBus.getDefault().post(new SvYoungModeEvent());
                youngModeShowing = true;
                showYoungModeMask();
            }
        }
    }

    /**
     * Hides the loading bar, then stops a player that prepared after destroy, or marks the player
     * prepared and, for the visible page, starts it or keeps it paused while the host is paused.
     */
    private void handlePrepared(IVideoPlayer player) {
        handler.removeMessages(102);
        handler.sendEmptyMessage(103);

        if (destroyed) {
            if (mIsPageVisible) {
                recordPlayDuration();
                stopPlayback();
            }
        } else {
            prepared = true;
            if (mIsPageVisible) {
                if (isPause) {
                    pausePlayer();
                } else {
                    startPlayer();
                    markPlayStart();
                }
            }
        }
    }

    /**
     * After hiding the loading bar, a failure after the first frame of a play that has not
     * completed is recorded as a failed loading-block span, with E6 and 10002 when no network is
     * available, or the mapped what code and the extra value otherwise. The first-frame timer is
     * settled as failed if still owed and buffer stats are flushed. Codes 1, 4 and 10 reopen the
     * player while retryCount is below 3; code 20 reopens with hardware decoding off.
     */
    private void handlePlayerError(int what, int extra) {
        handler.removeMessages(102);
        handler.sendEmptyMessage(103);

        if (firstFrameRendered) {
            if (!completed) {//非循环播放时的错误
                ApmManager.getInstance().start(ApmDataEnum.VIDEO_LOADING_BLOCK, -2);
                if (!NetworkStatus.isNetworkAvailable(KGCommonApplication.getContext())) {
                    ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_LOADING_BLOCK, "te", "E6");
                    ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_LOADING_BLOCK, "fs", "10002");
                } else {
                    String code = errorCodeText(what);
                    ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_LOADING_BLOCK, "te", code);
                    ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_LOADING_BLOCK, "fs", String.valueOf(extra));

                }

                ApmManager.getInstance().addParam(ApmDataEnum.VIDEO_LOADING_BLOCK, "para", mOpusInfo != null ? mOpusInfo.getId() : "");
                ApmManager.getInstance().setSuccess(ApmDataEnum.VIDEO_LOADING_BLOCK, false);
                ApmManager.getInstance().end(ApmDataEnum.VIDEO_LOADING_BLOCK, -2);
            }

        }

        if (loadTimer != null && firstFrameRequested) {
            loadTimer.setSuccess(false).report();
        }
        firstFrameRequested = false;
        reportBufferingStats(2);

        if (what == 1 || what == 4 || what == 10) {
            if (retryCount < 3) {
                retryCount++;
                restartPlayer();
            }

        } else if (what == 20) {
            useHardwareDecode = false;
            playIfVisible(false);
        }
    }

    /**
     * Maps the player's what code to a report code: 4 gives E5, 8 gives E4, any other value gives
     * E2.
     */
    private String errorCodeText(int what) {
        String code = "E2";
        if (what == 4) {
            code = "E5";
        } else if (what == 8) {
            code = "E4";
        }
        return code;
    }

    /**
     * Nothing happens before attachView. Becoming visible replays from position 0; becoming hidden
     * stops playback, hides the loading bar, drops listeners, flushes duration and buffer stats,
     * resets the silence count and clears completed so buffering is counted again on the next
     * show.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewAttached) {
            return;
        }

        if (isVisibleToUser) {
            playPosition = 0;
            enablePlayerOptions();
            restartPlayer();
        } else {
            stopPlayback();
            handler.sendEmptyMessage(103);

            detachPlayerListeners();
            recordPlayDuration();
            reportPlayStats();
            reportBufferingStats(1);
            resetSilencePlayCount();

            completed = false;
        }
    }

    /**
     * Acquires playback options with id 9, released in onDestroy, and hands the player's control
     * member to the IPC client; skipped once the player view is gone.
     */
    private void enablePlayerOptions() {
        if (playerView != null) {
            PlaybackIpcClient.acquire(9);
            PlaybackIpcClient.setControlMember(ShortViewPlayerView.mControlMember);
        }

    }

    /**
     * Sends the accumulated play time and replay count to the behaviour stat, two UMS events, the
     * ting music page event when that flag is set, and the view report protocol in whole seconds,
     * then resets the opus to replay count 1 and duration 0 for the next report. Example: 3,500 ms
     * and 2 replays send p2 3500 and 3 seconds to the view report. Nothing is sent when no time
     * was accumulated.
     */
    private void reportPlayStats() {
        if (checkInvalid()) {
            return;
        }
        int replayCount = mOpusInfo.getReplayCount();
        long runTime = mOpusInfo.getPlayDuration();
        String id = mOpusInfo.getId();

        int starType = opusPresenter.getFrom();
        String fromStr = "" + SVStatisticsUtil.getStatisticFrom(opusPresenter.getSource());

        if (runTime > 0) {
            PlayBehaviorStat.report(5, mOpusInfo.id, PlayBehaviorStat.mapFrom(starType), 0, (int) runTime);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("videoId", id);
            paramsMap.put("p1", replayCount + "");
            paramsMap.put("p2", runTime + "");
            UmsReporter.onEvent(mActivity.getApplicationContext(), "fx3_short_video_list_play_duration",
                    id, replayCount + "", runTime + "", PlayStatParams.build(mOpusInfo));
            final String p2_ = ParamJoiner.join(new Object[]{runTime, replayCount, mOpusInfo.getAudio_id()});

            UmsReporter.onEvent(mActivity.getApplicationContext(), "fx3_short_video_list_play_duration2",
                    "", id, fromStr + "," + p2_, PlayStatParams.build(mOpusInfo));
            if (tingMusicPage) {
                UmsReporter.onEvent(mActivity.getApplicationContext(), "fx_sv_ting_music_page_play_time",
                        "", id,
                        p2_);
            }
            reportPlayDuration((int) (runTime / 1000));
            if (opusPresenter != null) {
                opusPresenter.addPlayDuration(runTime);
                opusPresenter.setReplayCount(replayCount);
            }
            mOpusInfo.setReplayCount(1);
            mOpusInfo.setPlayDuration(0);
        }
    }

    /**
     * The duration argument is in seconds; reportPlayStats passes runTime / 1000 with integer
     * division.
     */
    public void reportPlayDuration(int duration) {
        if (checkInvalid()) {
            return;
        }
        new VideoViewReportProtocol(getActivity().getApplicationContext())
                .request(mOpusInfo.getId(), duration, mOpusInfo.getView_id());
    }

    /**
     * Loads the cover into the first-frame view. The view's tag holds the last URL so the same
     * cover is not loaded twice. The bitmap is requested at half the screen size and, once the
     * container size is known, the view is sized to the bitmap's own width and height instead of
     * the 9:16 default.
     */
    public void setFirstFrame(String url) {
        if (TextUtils.isEmpty(url) || firstFrameView == null) {
            return;
        }
        if (ViewUtils.hasSameTag(firstFrameView, url)) {
            return;
        }
        firstFrameView.setTag(url);
        int screenWidth = DisplayUtil.getScreenWidth(getActivity()) / 2;
        int screenHeight = DisplayUtil.getScreenHeight(getActivity()) / 2;
        FanxingLog.debug("SVVideoDelegate", "setUpFirstFrame: source url=" + url);
        Glide.with(getActivity())
                .load(ImageUrlUtils.getImageUrl(url)).asBitmap()
                .placeholder(R.drawable.d6c)
                .override(screenWidth, screenHeight)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        if (containerSize != null) {
                            firstFrameView.adjustSize(4, containerSize[0], containerSize[1], resource.getWidth(), resource.getHeight());
                        }
                        firstFrameView.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public void updateView(OpusInfo info, boolean isRefresh) {
        super.updateView(info, isRefresh);
        if (!checkInvalid()) {
            loadTingVideoInfo();
            playPosition = 0;
            setFirstFrame(mOpusInfo.getPlayCover());
            if (mIsPageVisible && mOpusInfo.getPlayUrl() != null && !mOpusInfo.getPlayUrl().equals(playUrl)) {
                restartPlayer();
            }
        }
    }

    // only the ting tab source (55) needs the extra info request
    private void loadTingVideoInfo() {
        if (mOpusInfo != null && opusPresenter.getFrom() == 55) {
            // The request runs on the IO scheduler and is observed on the main thread; errors go
            // to SimpleErrorAction.
            Observable.create(new Observable.OnSubscribe<TingVideoInfo>() {
                @Override
                public void call(Subscriber<? super TingVideoInfo> subscriber) {
                    TingVideoInfoProtocol protocol = new TingVideoInfoProtocol();
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(mOpusInfo.id);
                    subscriber.onNext(protocol.request(AppEnvironment.getUserId(), ids));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> { }, new SimpleErrorAction<Throwable>());
        }
    }

    @Override
    public void onPlaybackReady() {
    }

    /**
     * UI side of the handler messages: 102 shows the loading bar with its animation and decoder
     * text, 103 hides it, 104 swaps it for the retry view, 105 hides the retry view, 106 shows the
     * cover, 107 hides the cover and, for the visible page, removes the player mask, and 108 is
     * the play-success timeout, reporting failure unless the first frame or an error settled the
     * timer first.
     */
    @Override
    public boolean onMessage(Message msg) {
        FanxingLog.debug("SVVideoDelegate", "handleUIMessage msg.what =" + msg.what);
        switch (msg.what) {
            case 102:
                FanxingLog.debug("SvLoading", "UI_SHOW_LOADING");
                loadingView.setVisibility(View.VISIBLE);
                startLoadingAnimation();

                if (statusText != null) {
                    // The text is chosen from useHardwareDecode, so it names the decoder of the
                    // open in progress.
                    String text = useHardwareDecode ? "硬解" : "软解";
                    statusText.setText("当前正在使用:" + text);
                }
                break;
            case 103:
                FanxingLog.debug("SvLoading", "UI_HIDE_LOADING");
                loadingHidden = true;
                loadingView.setVisibility(View.GONE);
                cancelLoadingAnimation();
                break;
            case 104:
                retryView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                cancelLoadingAnimation();
                break;
            case 105:
                retryView.setVisibility(View.GONE);
                break;
            case 106:
                firstFrameView.setVisibility(View.VISIBLE);
                break;
            case 107:
                firstFrameView.setVisibility(View.GONE);

                if (mIsPageVisible) {
                    opusPresenter.setMaskShowing(false);
                    EventBus.getDefault().post(new RemoveShortVideoPlayerMask());
                }
                break;
            case 108:

                if (playDurationTimer != null && !errorReported) {
                    errorReported = true;
                    playDurationTimer.setSuccess(false).report();
                }

                break;
            default:
                break;
        }

        return super.onMessage(msg);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only the visible page reacts. Coming back into view saves the current position and
        // reopens the player. Going out of view pauses and shows the loading bar unless the opus
        // is marked cached and the proxy holds the whole source, in which case playback continues.
        if (!mIsPageVisible) {
            return;
        }
        if (visible) {
            playPosition = playerView.getPlayPositionMs();
            restartPlayer();
            handler.sendEmptyMessage(103);
        } else {
            if (checkInvalid()) {
                return;
            }
            boolean playbackFinished = mOpusInfo.isFileCached() && sourceUrl != null && MediaDownload.getProxy().isCached(sourceUrl);
            if (!playbackFinished) {
                pausePlayer();
                handler.sendEmptyMessage(102);
            }
        }
    }

    /**
     * Animates the loading bar's width from a value running 0 to 2 every 600 ms. Below 1.1 the
     * width is screenWidth times the value, with 0.9 to 1.1 snapped to full width; from 1.1 on the
     * width is 0. Example on a 1080 px screen: 0.5 gives 540 px, 1.0 gives 1080 px, 1.5 gives 0. A
     * running animator is not restarted, and starting clears loadingHidden.
     */
    private void startLoadingAnimation() {
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofFloat(0, 2f);
            loadingAnimator.setDuration(600);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    int currentWidth = 0;

                    if (value < 1.1f) {
                        value = value > 0.9f && value < 1.1f ? 1f : value;
                        currentWidth = (int) (screenWidth * value);
                    }
                    if (loadingView == null) {
                        return;
                    }
                    if (loadingView.getLayoutParams() == null) {
                        return;
                    }
                    // Layout is requested only when the width changes, so the zero-width part of
                    // each cycle does not relayout on every frame.
                    if (loadingView.getLayoutParams().width != currentWidth) {
                        Log.d("SvAnim", "SvAnim value:" + value);
                        loadingView.getLayoutParams().width = currentWidth;
                        loadingView.requestLayout();
                    }
                }
            });
            loadingAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // A hide that arrives mid-cycle stops the animation at the next repeat and
                    // makes the bar invisible.
                    if (loadingHidden) {
                        cancelLoadingAnimation();
                        if (loadingView == null) {
                            return;
                        }
                        loadingView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        if (!loadingAnimator.isRunning()) {
            loadingHidden = false;
            loadingAnimator.start();
        }
    }

    private void cancelLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * EventBus delivers this on the main thread by its method name; the resume event replays the
     * page as if it came back into view.
     */
    public void onEventMainThread(ResumePlayEvent event) {
        if (event != null) {
            onVisibilityChanged(true);
        }
    }

    /**
     * Decides whether the video may load over the current network. Wi-Fi or a cached file opens at
     * once and closes any mobile-data prompts. With only a mobile network, a disallowed setting
     * shows the mobile play tip; otherwise, without free flow, a confirm dialog is shown and the
     * player paused until onConfirm opens it, or it opens at once when no dialog was created; with
     * free flow on it opens at once. With no network nothing happens.
     */
    private void checkFreeFlowAndPlay() {
        if (checkInvalid()) {
            return;
        }
        hideYoungModeMask();
        boolean hasNetwork = DisplayUtil.isNetworkAvailable(mActivity);
        if (DisplayUtil.isWifi(mActivity) || mOpusInfo.isFileCached()) {
            MobileNetPlayTip.dismiss();
            if (freeFlowDialog != null && freeFlowDialog.isShowing()) {
                freeFlowDialog.dismiss();
            }
            openPlayer();
        } else if (hasNetwork) {
            if (!AppEnvironment.isMobilePlayAllowed()) {
                MobileNetPlayTip.show(getActivity());
            } else {
                boolean usedFreeFlow = UnicomFreeFlow.isFreeFlowOn(false);

                if (!usedFreeFlow) {
                    SvFreeFlowUtil.enablePlayerFreeFlow(false);
                    // A dialog that is already showing is not stacked; the player is only paused
                    // again.
                    if (freeFlowDialog != null && freeFlowDialog.isShowing()) {
                        pausePlayer();
                    } else {
                        freeFlowDialog = DialogUtils.showFreeFlowDialog(mActivity, true, new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                startFirstFrameTimer();
                                openPlayer();
                            }
                        });

                        if (freeFlowDialog != null) {
                            pausePlayer();
                        } else {
                            startFirstFrameTimer();
                            openPlayer();
                        }
                    }
                } else {
                    SvFreeFlowUtil.enablePlayerFreeFlow(true);
                    startFirstFrameTimer();
                    openPlayer();
                }
            }
        }
    }

    /**
     * Schedules the one-time first-play guide: when the guide has not been shown and getFrom() is
     * not 8, the static flag is set and the guide runnable is posted for 2000 ms later; once
     * countedPlay is true later calls post nothing.
     */
    private void startFirstFrameTimer() {

        boolean ignore = opusPresenter.getFrom() == 8;
        if (ignore || ShortVideoPlayerActivity.firstPlayGuideShown) {
            countedPlay = true;
        }
        if (!countedPlay) {
            ShortVideoPlayerActivity.firstPlayGuideShown = true;
            if (handler != null) {
                handler.postDelayed(hideLoadingRunnable, 2000);
            }
        }
    }

    /**
     * Shows the first-play guide when run; cancelHandlerMessages removes it if it is still
     * pending.
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                FirstPlayGuide.show(getActivity());
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Home or Power with a live surface, the cover view is shown holding a quarter-size
        // snapshot of the current frame, for example 270×480 for a 1080×1920 view.
        if ((keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_POWER) && surfaceAvailable) {
            handler.sendEmptyMessage(106);
            firstFrameView.setImageBitmap(playerView.getBitmap(playerView.getWidth() / 4, playerView.getHeight() / 4));
        }
        return false;
    }

    /**
     * Set by the host; when true, reportPlayStats also sends the ting music page event.
     */
    public void setTingMusicPage(boolean tingMusicPage) {
        this.tingMusicPage = tingMusicPage;
    }

    @Override
    public void onSurfaceUpdate() {
    }

    @Override
    public void onSurfaceDestory() {
        // Saves the playback position and shows the cover while no surface can draw; the cleared
        // flag makes checkYoungModeAndPlay reopen the player rather than resume it.
        surfaceAvailable = false;
        surfaceDestroyed = true;
        if (playerView != null) {
            playPosition = playerView.getPlayPositionMs();
        }
        handler.sendEmptyMessage(106);
    }

    @Override
    public void onSurfaceAvailable() {
        // Paired with onSurfaceDestory; read by checkYoungModeAndPlay and onKeyDown.
        surfaceAvailable = true;
    }

    /** A regained connection replays the page's video (restartPlayer skips hidden or paused pages). */
    public void onNetworkChanged(boolean connected) {
        if (connected) {
            restartPlayer();
        }
    }
}
