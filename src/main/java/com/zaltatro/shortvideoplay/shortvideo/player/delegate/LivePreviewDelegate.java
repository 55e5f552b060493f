/*
 * Plays a small live-stream preview for the current opus while its author is live (live_status 1
 * and a positive room id), and opens the live room when the preview is tapped. updateView lazily
 * inflates a ViewStub, binds a pooled SV player to a VideoRenderer and fetches StreamInfo;
 * resumeLive then checks the network and feeds the player the first stream source. Player
 * callbacks are turned into handler messages on the main looper. Prepared starts playback. Errors
 * and completion retry after 5 s by cycling sources, and the cached stream info is dropped once an
 * error streak exceeds 5 s. Page visibility, lifecycle, phone calls, young mode and network
 * changes stop or resume the preview.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.zaltatro.common.business.unicom.UnicomFreeFlow;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.player.callback.PlayerCallback;
import com.zaltatro.common.player.callback.PlayerStatusListener;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.router.LiveRoomEnterBuilder;
import com.zaltatro.fanxing.pro.getstream.StreamInfo;
import com.zaltatro.fanxing.pro.getstream.StreamInfoFetcher;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.shortvideo.player.event.SvYoungModeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.shortvideo.widget.SVPlayerManager;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CancleFollowAnimEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.impl.PlayerPoolManager;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.PlayView;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.VideoRenderer;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class LivePreviewDelegate extends BaseDelegate implements View.OnClickListener {

   
    private PlayerPresenter presenter;
    private PlayerState dataProvider;

    private ViewStub previewStub;
    private View playContainer;
    private PlayView playView;

    private ProgressBar progressBar;
    private AnimationDrawable loadingAnimation;
    /**
     * Taken from the pool by the first initRenderer and kept by release, so a rebuilt renderer
     * reuses the same player.
     */
    private SVPlayerManager playerManager = null;
    private PlayerPoolManager playerManagerProvider;
    private VideoRenderer renderer;


    

    /**
     * viewInflated is set by initPlayView and cleared by resetState; rendererReady is true while a
     * renderer is held.
     */
    private boolean viewInflated;
    private boolean rendererReady;
    private boolean layoutChanged;

    /**
     * Used only in log messages.
     */
    private int pageIndex;

    private TelephonyManager telephonyManager;
    private CallStateListener phoneStateListener;

    private Handler handler;
    
    /**
     * Message codes handled by DelegateHandler on the main looper.
     */
    private static final int MSG_PLAYER_PREPARED = 0;
    private static final int MSG_PLAYER_ERROR = 1;
    private static final int MSG_SHOW_PLAYVIEW = 2;


    private int errorCount = 0;
    /**
     * errorStartTime marks the first error of a streak; onPlayerPrepared and resetState clear it.
     * ERROR_TIME is the 5000 ms window in which errors still cycle sources.
     */
    private long errorStartTime = 0L;
    private static final int ERROR_COUNT = 2;
    private static final long ERROR_TIME = 5 * 1000;

  
    private boolean pendingFlag = false;

    public LivePreviewDelegate(Activity activity, PlayerPresenter presenter) {
        super(activity);
        this.presenter = presenter;
        playerManagerProvider = PlayerPoolManager.getInstance();
        dataProvider = (PlayerState) presenter.getModule(PlayerState.class);
        // The handler holds only a weak reference to this delegate, so queued messages do not keep
        // it alive.
        handler = new DelegateHandler(this);

        telephonyManager = (TelephonyManager) activity.getSystemService( Context.TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener(this);
        // Call-state listening starts at construction and stops in onDestroy.
        telephonyManager.listen( phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        // Only the stub is found here; inflation waits until an opus is actually live.
        previewStub = (ViewStub) rootView.findViewById(R.id.live_preview_stub);
    }

    /**
     * 延时inflate
     */
    private void initPlayView() {

        // The guard matters because a ViewStub removes itself from its parent on inflate and
        // cannot be inflated a second time.
        if (viewInflated == false) {
            mView = previewStub.inflate();
            playContainer = mView.findViewById(R.id.live_preview_container);
            playView = (PlayView) mView.findViewById(R.id.live_preview_view);
            playView.setOnClickListener(this);
            progressBar = (ProgressBar) mView.findViewById(R.id.live_preview_progress);
            // The loading view's background must be an AnimationDrawable, or this cast throws.
            loadingAnimation = (AnimationDrawable) mView
                    .findViewById(R.id.live_preview_loading).getBackground();
            viewInflated = true;
        }

    }

    /**
     * 根据视频类型调整布局大小
     *
     * @param layout
     */
    private void setPlayViewSize(int layout) {

        int w, h;
        // Layout 1 gets a 120x90 dp box, and any other value gets an 80x142 dp box.
        if (layout == 1) {
            w = DisplayUtil.dip2px(getActivity(), 120);
            h = DisplayUtil.dip2px(getActivity(), 90);
        } else {
            w = DisplayUtil.dip2px(getActivity(), 80);
            h = DisplayUtil.dip2px(getActivity(), 142);
        }

        ViewGroup.LayoutParams lp = playContainer.getLayoutParams();
        // Layout is only requested when the size really changes, so repeated first-frame calls
        // with the same orientation cost nothing.
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            playContainer.requestLayout();
            layoutChanged = true;
        }
    }

    public void initRenderer() {
        // This is guarded on the renderer, and a player is taken from the pool at most once while
        // it is held.
        if (renderer == null) {
            if (playerManager == null) {
                playerManager = playerManagerProvider.getSvPlayer();
            }
            renderer = new VideoRenderer();
            renderer.setPlayer(playerManager);
            // A page that is already visible resumes the renderer at once; render mode 0 stays
            // until resumePlayView switches it to 1 after the player is prepared.
            if (mIsPageVisible)
                renderer.resume();
            // Requires initPlayView to have run, since playView is dereferenced here.
            playView.setRenderer(renderer);
            playView.setRenderMode(0);
            rendererReady = true;
        }
    }


    private void registerPlayerListeners() {
        // Listeners are added only while the page is visible; rewindAndPlay calls this before each
        // new source.
        if (playerManager != null && mIsPageVisible) {
            playerManager.setOnFirstFrameRenderListener(firstFrameListener);
            playerManager.addPlayerCallback(playerListener);
        }
    }

    private void unregisterPlayerListeners() {
        if (playerManager != null){
            playerManager.removePlayerCallback(playerListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens until updateView has inflated the view and built a renderer.
        if (viewInflated && rendererReady) {
            if (isVisibleToUser) {
                if (renderer != null) {
                    renderer.resume();
                    renderer.refresh();
                    resumeLive();

                    // The show event is reported here only when a stream is already cached;
                    // otherwise the fetch callback reports it once the stream arrives.
                    if (streamInfo != null) {
                        String fo = dataProvider.getFo();
                        String index = "" + dataProvider.getIndex();
                        UmsReporter.report(getActivity(), "fx3_short_video_play_live_show", "",
                                fo, index, PlayStatParams.build(mOpusInfo));
                    }

                }
            } else {
                // Removing the callback first means errors or completion from now on queue no
                // retry for the hidden page.
                unregisterPlayerListeners();
                stopPlay();
                pausePlayView();
                hidePlayView();

            }
        }
    }

    private void onPlayerPrepared() {
        FanxingLog.debug("LivePreviewDelegate", "onPlayerPrepared mPageIndex -> " + pageIndex);
        // A successful prepare ends the error streak, so the next failure opens a fresh 5 s
        // window.
        errorStartTime = 0L;
        startPlay();
        resumePlayView();
        showPlayView();
    }

    /**
     * 显示view，启动缓冲条动画
     */
    private void showPlayView() {
        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
        // startLoading stops and then starts the animation, so it always replays from its first
        // frame.
        startLoading();
    }

    /**
     * 隐藏view，停止缓冲条动画
     */
    private void hidePlayView() {
        if (playContainer != null) {
            playContainer.setVisibility(View.GONE);
        }
        stopLoading();
    }

    /**
     * 设置播放器数据源
     *
     * @param url
     */
    private void setPlayerSource(final String url) {
        // When offline, playerless or hidden, the call does nothing and no source is set.
        if (AppEnvironment.isOnline() && playerManager != null) {
            if (mIsPageVisible) {
                playerManager.playDataSource(url, true);
                playerManager.setMode(2);
                FanxingLog.debug("LivePreviewDelegate", "setPlayerSource: " + url);
            }
        }
    }

    public void startPlay() {
        FanxingLog.debug("LivePreviewDelegate", "startPlay mPageIndex -> " + pageIndex);
        if (playerManager != null) {
            // Start is skipped when the player is already playing or the page is hidden.
            if (!playerManager.isPlaying() && mIsPageVisible) {
                playerManager.start();
            }
        }
    }

    public void stopPlay() {
        if (playerManager != null && playerManager.isPlaying()) {
            playerManager.stopPlay();
            FanxingLog.debug("LivePreviewDelegate", "stopPlay mPageIndex -> " + pageIndex);

        }
    }

    public void resumePlayView() {
        if (playView != null) {
            playView.resumeRender();
            // Only mode 0, which pausePlayView and initRenderer set, is switched to 1, so an
            // already running render mode is left alone.
            if (playView.getRenderMode() == 0) {
                playView.setRenderMode(1);
            }
            FanxingLog.debug("LivePreviewDelegate", "resumePlayView mPageIndex -> " + pageIndex);
        }
    }

    public void pausePlayView() {
        FanxingLog.info("LivePreviewDelegate", "pausePlayView " + " mPageIndex -> " + pageIndex);
        if (playView != null) {
            playView.pauseRender();
            playView.setRenderMode(0);
        }
    }

    private void resetState() {
        // Pending prepared and error messages are dropped so neither fires after destroy.
        handler.removeMessages(MSG_PLAYER_PREPARED);
        handler.removeMessages(MSG_PLAYER_ERROR);
        errorCount = 0;
        errorStartTime = 0L;
        viewInflated = false;
       

    }

    /**
     * 停止缓冲条动画
     */
    private void stopLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * 启动缓冲条动画
     */
    private void startLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation.start();
        }
    }

    @Override
    public void updateView(OpusInfo opusInfo, boolean isFromCacheData) {
        super.updateView(opusInfo, isFromCacheData);

        if (checkInvalid()) {
            return;
        }
        // live_type 0 maps to a PC room and any other value to a mobile room. A non-live opus
        // releases the renderer but keeps the inflated view.
        if (opusInfo.getLive_status() == 1 && opusInfo.getRoom_id() > 0) {
       
            LiveRoomType type = opusInfo.getLive_type() == 0 ? LiveRoomType.PC
                    : LiveRoomType.MOBILE;

            // The order matters: initRenderer needs playView from initPlayView, and the stream
            // request comes last.
            initPlayView();
            initRenderer();
            requestStream(type, opusInfo.getRoom_id());
        } else {
            release();
        }
    }

    /**
     * The cached stream is reused by resumeLive without refetching; only onPlayError clears it,
     * once the error window has passed.
     */
    private StreamInfo streamInfo;
    /**
     * Blocks overlapping fetches; every callback branch clears it, including a null success.
     */
    boolean streamRequesting = false;

    private void requestStream(final LiveRoomType lineType, long roomId) {
        if (streamRequesting == false) {
            streamRequesting = true;
            StreamInfoFetcher.fetch(mActivity.getApplicationContext(), roomId, lineType.getType(),
                    new StreamInfoFetcher.Callback() {

                        @Override
                        public void onSuccess(StreamInfo streamInfo, boolean fromGetStreamUrl) {
                            if (streamInfo != null) {
                                // The server-given layout sizes the box first; the first rendered
                                // frame may resize it from the real video dimensions.
                                setPlayViewSize(streamInfo.getLayout());
                                LivePreviewDelegate.this.streamInfo = streamInfo;
                                // With streamInfo now set, resumeLive goes straight to the network
                                // check and playback.
                                resumeLive();
                                if (mIsPageVisible) {
                                    String fo = dataProvider.getFo();
                                    String index = "" + dataProvider.getIndex();
                                    UmsReporter.report(getActivity(), "fx3_short_video_play_live_show", "",
                                            fo, index, PlayStatParams.build(mOpusInfo));
                                }
                            }
                            streamRequesting = false;
                        }

                        @Override
                        public void onFail(int errCode, String errMsg, ErrorInfo errorInfo) {
                            // A failed fetch starts or extends the error streak; with no cached
                            // stream, nothing is retried here.
                            onPlayError();
                            streamRequesting = false;
                        }

                        @Override
                        public void onNetworkError() {
                            onPlayError();
                            streamRequesting = false;
                        }
                    });
        }

    }

    private void resumeLive() {
        boolean mained = false;
        // Playback is allowed unless play is limited and the limit is not yet released.
        mained = !(AppEnvironment.isPlayLimited() && !AppEnvironment.isLimitReleased());
        if (mIsPageVisible && mained && mOpusInfo != null
                && mOpusInfo.getLive_status() == 1) {
            // Without stream info this fetches it, and the success callback calls back in here;
            // with it, playback proceeds after the network check.
            if (streamInfo == null) {
                LiveRoomType type = (mOpusInfo.getLive_type() == 0) ? LiveRoomType.PC
                        : LiveRoomType.MOBILE;
                requestStream(type, mOpusInfo.getRoom_id());
            } else {
                checkNetworkAndPlay();
            }
        }
    }

    private void showLoading(){
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading(){
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stream info is kept, so onResume can replay without a new fetch.
        stopPlay();
        pausePlayView();
        hidePlayView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeLive();
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the visible page stops the player; hidden pages still hide and pause their own
        // view.
        if (mIsPageVisible){
            stopPlay();
        }
        hidePlayView();
        pausePlayView();
        unregisterPlayerListeners();

        handler.removeMessages(MSG_PLAYER_ERROR);
        if (renderer != null) {
            renderer.release();
            renderer = null;
            rendererReady = false;
        }
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
        // resetState runs last and marks the view as not inflated.
        resetState();
     
    }

    /**
     * The player, listeners and cached stream survive this; a later live updateView builds a fresh
     * renderer on the same inflated view.
     */
    public void release() {
        stopPlay();
        pausePlayView();
        hidePlayView();

        if (renderer != null) {
            renderer.release();
            renderer = null;
            rendererReady = false;
        }
    }

   
    /**
     * Player callbacks only post messages, so all state changes happen on the main looper.
     * Completion and error both schedule a retry 5 s later.
     */
    private PlayerCallback playerListener = new PlayerStatusListener() {

        @Override
        public void onCompletion() throws RemoteException {
            super.onCompletion();
            FanxingLog.debug("LivePreviewDelegate", "onCompletion: ");
            handler.sendEmptyMessageDelayed(MSG_PLAYER_ERROR, 5 * 1000);
        }

        @Override
        public void onError(int what, int extra) throws RemoteException {
            super.onError(what, extra);
            FanxingLog.debug("LivePreviewDelegate", "onError: " + what + "extra:" + extra);
            handler.sendEmptyMessageDelayed(MSG_PLAYER_ERROR, 5 * 1000);
        }

        @Override
        public void onPrepared() throws RemoteException {
            super.onPrepared();

            FanxingLog.debug("LivePreviewDelegate", "onPrepared: " + (Looper.myLooper() == Looper.getMainLooper()));
            handler.obtainMessage(MSG_PLAYER_PREPARED).sendToTarget();
            // A prepare cancels any queued retry: an error at 0 s schedules a retry at 5 s, and a
            // prepare at 2 s removes it.
            handler.removeMessages(MSG_PLAYER_ERROR);


        }
    };

 
    private PlayController.OnFirstFrameRenderListener firstFrameListener = new PlayController
            .OnFirstFrameRenderListener() {
        @Override
        public void onRendered(PlayController mediaPlayer) {

            FanxingLog.debug("LivePreviewDelegate", "onRendered mPageIndex -> " + pageIndex);

            if (viewInflated && playerManager != null && streamInfo != null) {
                // A video wider than it is tall gets the 120x90 dp box (size 1), any other the
                // 80x142 dp box.
                boolean widthFull = playerManager.getVideoWidth() > playerManager.getVideoHeight();
                if (widthFull) {
                    setPlayViewSize(1);
                } else {
                    setPlayViewSize(2);
                }
            }
            // Posted so the progress bar is hidden on the main looper, even when the resize above
            // was skipped.
            handler.sendEmptyMessage(MSG_SHOW_PLAYVIEW);

        }
    };

    public void handleClick(View v) {

        EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
        // Acts only on a preview tap while AppStateChecker reports ready and the opus has a
        // positive room id.
        if (v.getId() == R.id.live_preview_view && AppStateChecker.isReady()) {
            if (mOpusInfo != null && mOpusInfo.getRoom_id() > 0) {

                if (presenter != null) {
                    presenter.sendEvent(306);
                }

                EventBus.getDefault().post(new CancleFollowAnimEvent());

                Source source = Source.KAN_SV_PLAYER;
                // The source tag is set before the room is entered so that the entry carries it.
                source.setP1("1301");
                LiveRoomType type = (mOpusInfo.getLive_type() == 0) ? LiveRoomType.PC : LiveRoomType.MOBILE;
                LiveRoomEnterBuilder.create().setRoomType(type).setRoomId(mOpusInfo.getRoom_id())
                        .setKugouId(mOpusInfo.kugou_id).setSource(source).enter(getActivity());
                String fo = dataProvider.getFo();
                String index = "" + dataProvider.getIndex();
                UmsReporter.report(mActivity.getApplicationContext(), "fx3_short_video_play_live_click", "",
                        fo, index, PlayStatParams.build(mOpusInfo));
            }
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void onPlayError() {
        FanxingLog.debug("LivePreviewDelegate", "onPlayError: " + errorCount);
        // Worked example: the first error at time t sets the start to t, late is 0, and the next
        // source is tried. An error 6000 ms into the streak exceeds the 5000 ms window and drops
        // the stream info, so the next resumeLive refetches. Until a prepare resets the start,
        // every later error also drops it.
        if (this.errorStartTime <= 0) {
            this.errorStartTime = SystemClock.elapsedRealtime();
        }
        long late = SystemClock.elapsedRealtime() - errorStartTime;
        FanxingLog.debug("LivePreviewDelegate", "time out:" + late);
        if (late > ERROR_TIME) {
            FanxingLog.debug("LivePreviewDelegate", "time out:" + late);
            streamInfo = null;
        } else {
            if (streamInfo != null) {
            	errorCount++;
            	if(errorCount >=ERROR_COUNT){
            	}
            	
                // Once the sources run out (an empty url), rewinding restarts at the first one, so
                // retries cycle through the list.
                String url = streamInfo.nextStreamSrc();
                if (TextUtils.isEmpty(url)) {
                    streamInfo.rewind();
                    url = streamInfo.nextStreamSrc();
                }
                // This takes effect only while online and visible; otherwise the retry is silently
                // dropped.
                setPlayerSource(url);
            }

        }

    }

    /**
     * Ringing and off-hook both stop playback; only a visible page resumes when the call goes
     * idle.
     */
    public void onCallStarted() {
        stopPlay();
    }

    public void onCallEnded() {
        if (mIsPageVisible) {
            resumeLive();
        }
    }

    public void onPageVisibilityChanged(boolean pageVisible) {
        if (mIsPageVisible) {
            // A visible page resumes when pageVisible is true and only shows the progress bar when
            // it is false.
            if (pageVisible) {
                resumeLive();
            } else {
                showLoading();
            }
        }
    }

    private void checkNetworkAndPlay() {
        // On Wi-Fi this plays at once. Off Wi-Fi but online, it plays only with free flow on and
        // otherwise stops. Offline, nothing changes.
        boolean netWorkAvailable = DisplayUtil.isWifiConnected(mActivity);
        if (netWorkAvailable) {
            rewindAndPlay();
        } else {
            if (AppEnvironment.isOnline()) {
                boolean bCheckData = UnicomFreeFlow.isFreeFlowOn(false);
                if (!bCheckData) {
                    stopPlay();
                } else {
                    rewindAndPlay();
                }
            }
        }
    }

    private void rewindAndPlay() {
        // Needs streamInfo and renderer to be non-null. Rewinding makes each play attempt start
        // from the first source, and an empty first url starts nothing.
        streamInfo.rewind();
        String url = streamInfo.nextStreamSrc();
        if (!TextUtils.isEmpty(url)) {
            renderer.resume();
            renderer.refresh();
            registerPlayerListeners();
            setPlayerSource(url);
            showLoading();
        }
    }

    /**
     * Messages are ignored once the delegate has been collected or its host is invalid.
     */
    static class DelegateHandler extends Handler {

        WeakReference<LivePreviewDelegate> delegateRef;

        public DelegateHandler(LivePreviewDelegate livePreviewDelegate) {
            super(Looper.getMainLooper());
            delegateRef = new WeakReference<>(livePreviewDelegate);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePreviewDelegate delegate = delegateRef.get();
            if (delegate != null) {
                if (delegate.isHostInvalid()) {
                    return;
                }
                switch (msg.what) {
                    case MSG_PLAYER_PREPARED:
                        delegate.onPlayerPrepared();
                        break;
                    case MSG_PLAYER_ERROR:
                        delegate.onPlayError();
                        break;
                    case MSG_SHOW_PLAYVIEW:
                        delegate.hideLoading();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same weak-reference and host checks as DelegateHandler, so the telephony service cannot keep
     * the delegate alive.
     */
    private static class CallStateListener extends PhoneStateListener {

        private final WeakReference<LivePreviewDelegate> delegateRef;

        CallStateListener(LivePreviewDelegate delegate) {
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LivePreviewDelegate delegate = delegateRef.get();
            if (delegate != null) {
                if (delegate.isHostInvalid()) {
                    return;
                }
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        delegate.onCallStarted();
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        delegate.onCallEnded();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable throwable) {
        }
        handleClick(v);
    }
    /**
     * Young mode stops and hides a preview that is visible and fully set up; stream info is kept
     * for a later resume.
     */
    public void onEventMainThread(SvYoungModeEvent event) {
        if (viewInflated && rendererReady && mIsPageVisible) {
            stopPlay();
            pausePlayView();
            hidePlayView();
        }
    }
  

    /** On the visible page a network change re-checks whether the preview may play. */
    public void onNetworkChanged(boolean connected) {
        // rewindAndPlay dereferences both streamInfo and renderer, hence the guard.
        if (mIsPageVisible && streamInfo != null && renderer != null) {
            checkNetworkAndPlay();
        }
    }
}
