/*
 * One page of the choose-star video pager. It restores its video and star data from arguments or
 * saved state, registers with the shared PagePresenter, and passes lifecycle, visibility and data
 * calls to five delegates that share one ResizeLayout. Data goes from the restored OpusInfo into
 * bindVideo twice: a partial bind when the view is created, then a full bind once loadVideoData
 * has started the dynamics-detail and hourly-ranking requests. The onEventMainThread handlers
 * route network, player-state, login, verification and navigation-bar events to the matching
 * delegates, mostly only while the page is visible.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.choosestar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.annotation.PageInfoAnnotation;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ScreenUtils;
import com.zaltatro.common.utils.SystemInfoUtils;
import com.zaltatro.fanxing.allinone.watch.comment.DynamicCommentProvider;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.entity.KGLoginSuccessEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.toast.ToastUtil;
import com.zaltatro.fanxing.delegate.EmptyErrorAction1;
import com.zaltatro.fanxing.delegate.FanxingModule;
import com.zaltatro.fanxing.delegate.IFanxingTargetWrapperManager;
import com.zaltatro.fanxing.delegate.wrapper.AbsFanxingModule;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.entity.FantasticVideoEntity;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.mobilelive.widget.ResizeLayout;
import com.zaltatro.fanxing.pro.util.JsonUtils;
import com.zaltatro.fanxing.shortvideo.choosestar.entity.HourRankingInfo;
import com.zaltatro.fanxing.shortvideo.choosestar.entity.StarInfoEntity;
import com.zaltatro.fanxing.shortvideo.choosestar.ui.ChooseStarPlayerActivity;
import com.zaltatro.fanxing.shortvideo.player.event.RemoveShortVideoPlayerMask;
import com.zaltatro.fanxing.shortvideo.player.event.WindowFocusChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.manager.PresenterManager;
import com.zaltatro.fanxing.util.DisplayUtil;
import com.zaltatro.fanxing.util.FxLog;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.NavigationBarStateChangedEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.component.DynamicsDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.component.GestureDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.component.MaskDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.component.StarRankDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.component.VideoPlayerDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.data.DynamicsDetailLoader;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.DelegateManager;
import com.zaltatro.shortvideoplay.shortvideo.player.event.NetworkChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.PlayerStateChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SsaVerifyEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.holder.VideoEntityHolder;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PagePresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.ShortVideoPresenter;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements Handler.Callback so handleMessage can open the comment panel, and
 * View.OnTouchListener so touches on the ResizeLayout reach the gesture detector.
 */
@PageInfoAnnotation(id = 646085722)
public class CSDPlayerFragment extends BaseFragment implements Handler.Callback, View.OnTouchListener, ResizeLayout.OnResizeListener {
    private static final String TAG = CSDPlayerFragment.class.getName();
    /**
     * Stays -1 until restored in onCreate. It is the key for registerPage/unregisterPage and
     * updateOpusInfo, and it is passed into the delegates, so it must be set before initDelegates
     * runs.
     */
    private int pageIndex = -1;
    private DelegateManager delegateManager;
    private VideoPlayerDelegate videoPlayerDelegate;
    private StarRankDelegate starRankDelegate;
    private GestureDelegate gestureDelegate;
    private MaskDelegate maskDelegate;
    private DynamicsDelegate dynamicsDelegate;
    private DynamicCommentProvider commentProvider;
    private GestureDetector gestureDetector;
    /**
     * Mirrors the last setUserVisibleHint value. It gates delegate forwarding in onResume and
     * onPause, several event handlers, the watch report and the remove-mask step.
     */
    private boolean visibleToUser;
    private PresenterManager presenter;
    private PagePresenter pagePresenter;
    private ShortVideoPresenter shortVideoPresenter;
    private StarInfoEntity starInfo;
    private FantasticVideoEntity videoEntity;
    private OpusInfo opusInfo;
    private View actionView;
    /**
     * Bound to the main looper and used by centerPlayer to post its work onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ResizeLayout resizeLayout;
    /**
     * loadVideoData returns early while this is true.
     */
    private boolean requesting;
    /**
     * Set in onPause and cleared in onResume, so player-state and network events do not resume
     * playback or reload data while the page is paused.
     */
    private boolean paused;
    /**
     * Round-tripped through saved state under the key "key.choose.star".
     */
    private boolean chooseStar = false;
    /**
     * Root view from onCreateView. resizeContainer measures it, and onDestroyView clears its
     * children.
     */
    private ViewGroup container;
    private DynamicsDetailLoader dynamicsLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any host other than ChooseStarPlayerActivity fails here with ClassCastException.
        presenter = ((ChooseStarPlayerActivity) mActivity).getPresenterManager();
        // When the host is finishing or gave no presenter, this returns before state is restored
        // and before delegates are built, so every delegate field stays null; the null checks
        // throughout the class rely on this.
        if (isInvalid()) return;
        Bundle args = getArguments();
        // On first creation there is no saved state, so the arguments bundle, which uses the same
        // keys, is read instead; after recreation the bundle written by onSaveInstanceState wins.
        if (savedInstanceState == null) savedInstanceState = args;
        if (savedInstanceState != null) {
            opusInfo = savedInstanceState.getParcelable("video.fragment.player.info");
            pageIndex = savedInstanceState.getInt("video.fragment.index");
            chooseStar = savedInstanceState.getBoolean("key.choose.star", false);
            // starInfo and videoEntity are not saved separately; they always come from the
            // restored opusInfo.
            starInfo = opusInfo.starInfo;
            videoEntity = opusInfo.selectedVideoEntity;
        }

        pagePresenter = (PagePresenter) presenter.getPresenter(PagePresenter.class);
        shortVideoPresenter = (ShortVideoPresenter) presenter.getPresenter(ShortVideoPresenter.class);

        if (pagePresenter != null) {
            // Registers a fresh VideoEntityHolder under this page index; onDestroy unregisters the
            // same index.
            pagePresenter.registerPage(pageIndex, new VideoEntityHolder());
        }
        initDelegates();
        // The cover is set here before any view exists and again in onViewCreated after the player
        // delegate has attached to the layout.
        if (videoEntity != null && !TextUtils.isEmpty(videoEntity.cover)) {
            videoPlayerDelegate.setCover(videoEntity.cover);
        }

        FxLog.i(TAG, "onCreate mPageIndex -> " + pageIndex);
        // Logs milliseconds since the presenter's start time; for example, a start of 1000 and a
        // current time of 1350 logs 350.
        FxLog.i("time_consume", "SVPlayerFragment onCreate  -> " + (System.currentTimeMillis() - pagePresenter.getStartTime()) + " mPageIndex -> " + pageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or restoration silently yields null and
        // default values.
        outState.putParcelable("video.fragment.player.info", opusInfo);

        outState.putInt("video.fragment.index", pageIndex);

        outState.putBoolean("key.choose.star", chooseStar);
    }

    private void initDelegates() {
        // The manager lets each lifecycle callback reach every delegate in one call; each delegate
        // still needs attachView from onViewCreated before it has views.
        delegateManager = new DelegateManager();
        videoPlayerDelegate = new VideoPlayerDelegate(getActivity(), presenter);
        videoPlayerDelegate.setPageIndex(pageIndex);
        // The scene and source type are fixed values for this player.
        videoPlayerDelegate.setScene(3);
        videoPlayerDelegate.setSourceType(9);

        gestureDelegate = new GestureDelegate(getActivity(), presenter);
        dynamicsDelegate = new DynamicsDelegate(getActivity(), this, presenter, pageIndex);
        starRankDelegate = new StarRankDelegate(getActivity(), presenter, pageIndex);
        maskDelegate = new MaskDelegate(getActivity());

        delegateManager.addDelegate(gestureDelegate);
        delegateManager.addDelegate(dynamicsDelegate);
        delegateManager.addDelegate(videoPlayerDelegate);
        delegateManager.addDelegate(starRankDelegate);
        delegateManager.addDelegate(maskDelegate);

    }

    /**
     * Resizes the player to the container's measured size. The work is posted to the container so
     * it runs after layout, when getWidth and getHeight are real; onViewCreated passes false, and
     * navigation-bar changes pass true.
     */
    private void resizeContainer(final boolean fullscreenp) {
        final ViewGroup container = this.container;
        if (container == null) {
            return;
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have died between posting and running, so the runnable checks
                // again.
                if (!isAlive()) {
                    return;
                }

                VideoPlayerDelegate delegate = videoPlayerDelegate;
                if (delegate == null) {
                    return;
                }

                int supportMinBottom = DisplayUtil.navigationBarHeight;
                int containerHeight = container.getHeight();
                int width = container.getWidth();
                DebugLog.log(" containerHeight = " + containerHeight + "  navBarHeight = " + supportMinBottom);
                // A container that has not been laid out reports 0 for its width or height;
                // resizing is skipped in that case rather than passing a zero size to the player.
                if (containerHeight > 0 && width > 0) {
                    delegate.resize(width, containerHeight, fullscreenp);
                }
            }
        });
    }

    /**
     * Showing or hiding the navigation bar changes the available height, so the container is
     * measured again with the fullscreen flag set.
     */
    public void onEventMainThread(NavigationBarStateChangedEvent event) {
        resizeContainer(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before the validity check so it stays accurate even when the fragment
        // cannot act on it.
        visibleToUser = isVisibleToUser;
        if (isInvalid()) return;
        FxLog.i(TAG, "setUserVisibleHint mIsVisibleToUser -> " + isVisibleToUser + " mPageIndex -> " + pageIndex);
        if (mActivity == null) return;
        if (isVisibleToUser) {
            // Shows a toast when the page becomes visible without a network connection.
            if (!NetworkUtils.isNetworkAvailable(getActivity()) && !isInvalid()) {
                ToastUtil.show(mActivity, "无法连接网络");
            }
        }

        // Each delegate is null-checked because an invalid onCreate never builds them.
        if (videoPlayerDelegate != null) {
            videoPlayerDelegate.setUserVisible(isVisibleToUser);
        }

        if (starRankDelegate != null) {
            starRankDelegate.setUserVisible(isVisibleToUser);
        }

        if (maskDelegate != null) {
            maskDelegate.setUserVisible(isVisibleToUser);
        }

        if (gestureDelegate != null) {
            gestureDelegate.setUserVisible(isVisibleToUser);
        }

        if (dynamicsDelegate != null) {
            dynamicsDelegate.setUserVisible(isVisibleToUser);
        }

        // reportWatch returns at once unless the page has just become visible.
        reportWatch(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FxLog.i(TAG, "onCreateView mPageIndex -> " + pageIndex);
        // The inflated root is kept as the container field. attachToRoot is false because the
        // pager adds the view itself.
        return this.container = (ViewGroup) inflater.inflate(R.layout.d, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FxLog.i(TAG, "onViewCreated mPageIndex -> " + pageIndex);
        super.onViewCreated(view, savedInstanceState);
        if (isInvalid()) {
            return;
        }

        // Sizes the player with fullscreen off once the first layout pass completes.
        resizeContainer(false);

        // A single tap toggles playback, and it fires only after the double-tap timeout, so a
        // double tap never also toggles. A double tap and a long press both go to handleTap with
        // raw X and view-relative Y, and the last two flags tell the two cases apart.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapConfirmed(MotionEvent e) {
                togglePlay();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // onDoubleTapEvent fires for the down, move and up events of the second tap;
                // filtering on ACTION_DOWN handles each double tap exactly once.
                if (gestureDelegate != null && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    gestureDelegate.handleTap(e.getRawX(), e.getY(), true, false);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);

                if (gestureDelegate != null) {
                    gestureDelegate.handleTap(e.getRawX(), e.getY(), false, true);
                }
            }
        });

        resizeLayout = (ResizeLayout) view.findViewById(R.id.e);
        resizeLayout.setOnTouchListener(this);
        View publish = resizeLayout.findViewById(R.id.l);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) publish.getLayoutParams();
        // The top margin equals the status bar height, so this child sits below the status bar
        // rather than under it.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(KGCommonApplication.getContext());
        publish.setLayoutParams(layoutParams);

        // Every delegate attaches to the same layout; this must happen before bindVideo below so
        // that the bound data has views to fill.
        videoPlayerDelegate.attachView(resizeLayout);
        starRankDelegate.attachView(resizeLayout);
        maskDelegate.attachView(resizeLayout);
        gestureDelegate.attachView(resizeLayout);
        dynamicsDelegate.attachView(resizeLayout);

        view.findViewById(R.id.a3).setVisibility(View.GONE);

        actionView = view.findViewById(R.id.z);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click statistics must never break the click itself
                try {
                    com.zaltatro.common.datacollect.DataCollector.getInstance().onClick(v);
                } catch (Throwable throwable) {
                }
                if (gestureDelegate != null) {
                    gestureDelegate.onActionClick(false, false);
                }
            }
        });

        if (videoEntity != null) {
            videoPlayerDelegate.setCover(videoEntity.cover);
        }

        // First a partial bind with the restored data, so the page shows something at once;
        // loadVideoData binds again with partial set to false.
        bindVideo(starInfo, videoEntity, true);
        loadVideoData();

        // The remove-mask flag is one-shot. Only a visible page consumes it, and it is cleared
        // before posting so that later pages do not post the event again.
        if (visibleToUser && pagePresenter.needRemoveMask()) {
            pagePresenter.setNeedRemoveMask(false);
            EventBus.getDefault().post(new RemoveShortVideoPlayerMask());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player delegate exists, it alone decides whether the key event is consumed.
        if (videoPlayerDelegate != null) {
            return videoPlayerDelegate.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts both network requests, stores opusInfo in the presenter under this page index, does
     * the full bind and refreshes the rank delegate. It does nothing without starInfo or while a
     * request is marked in progress.
     */
    private void loadVideoData() {
        if (starInfo == null || requesting) return;

        FxLog.i("time_consume", "SVPlayerFragment reqOpusInfo start -> " + (System.currentTimeMillis() - pagePresenter.getStartTime()) + " mPageIndex -> " + pageIndex);

        // Both requests are asynchronous; their callbacks bind the results later, after the full
        // bind below has already run.
        requestDynamicsDetail();
        loadRankInfo(starInfo);

        saveOpusInfo(opusInfo);
        bindVideo(starInfo, videoEntity, false);

        if (starRankDelegate != null) {
            starRankDelegate.refresh();
        }
    }

    /**
     * Fetches dynamics detail for the current video's dynamicId and kugouId. The loader is created
     * lazily and reused by later calls from login, page change and network recovery.
     */
    private void requestDynamicsDetail() {
        if (videoEntity == null) {
            return;
        }

        String dynamicId = videoEntity.dynamicId;
        long kugouId = videoEntity.kugouId;
        if (dynamicsLoader == null) {
            dynamicsLoader = new DynamicsDetailLoader(getPageContext());
        }

        dynamicsLoader.load(dynamicId, kugouId, new DynamicsDetailLoader.Callback() {
            @Override
            public void onLoaded(DynamicsDetailEntity.DynamicsItem partialInit) {
                // The callback can arrive after the activity has started finishing, so the result
                // is dropped in that case.
                if (isInvalid()) {
                    return;
                }

                if (gestureDelegate != null) {
                    // The gesture and dynamics delegates receive the same item, with partial set
                    // to false.
                    gestureDelegate.bindDynamics(starInfo, videoEntity, partialInit, false);
                }
                if (dynamicsDelegate != null) {
                    dynamicsDelegate.bindDynamics(starInfo, videoEntity, partialInit, false);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    private void loadRankInfo(final StarInfoEntity entity) {
        // Skipped when the star's roomId is zero or negative, since the ranking request needs a
        // room id.
        if (isInvalid() || entity == null || entity.roomId <= 0) return;
        // A new protocol instance is made on each call; onResume calls this again each time the
        // visible page resumes.
        com.zaltatro.fanxing.shortvideo.choosestar.protocol.HourRankingProtocol model = new com.zaltatro.fanxing.shortvideo.choosestar.protocol.HourRankingProtocol(mActivity);
        model.request(String.valueOf(entity.roomId), new com.zaltatro.fanxing.livehall.logic.ResultCallback<HourRankingInfo>() {

            @Override
            public void onSuccess(HourRankingInfo result) {
                if (isInvalid()) return;
                if (result == null) return;
                if (starRankDelegate != null) {
                    starRankDelegate.setHourRanking(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Stored per page index, so the presenter keeps a separate OpusInfo for each page.
     */
    private void saveOpusInfo(OpusInfo opusInfo) {
        pagePresenter.updateOpusInfo(pageIndex, opusInfo);
    }

    /**
     * Does nothing unless both entities are non-null. partial is true for the first bind from
     * restored data and false for the bind after loadVideoData.
     */
    public void bindVideo(StarInfoEntity starInfo, FantasticVideoEntity videoEntity, boolean partial) {
        if (starInfo == null || videoEntity == null) {
            return;
        }

        if (videoPlayerDelegate != null) {
            videoPlayerDelegate.bindData(starInfo, videoEntity, partial);
        }

        if (starRankDelegate != null) {
            starRankDelegate.bindData(starInfo, videoEntity, partial);
        }

        if (maskDelegate != null) {
            maskDelegate.bindData(starInfo, videoEntity, partial);
        }
    }

    /**
     * Only the visible page passes verification results on, so off-screen pages ignore the same
     * broadcast.
     */
    public void onEventMainThread(SsaVerifyEvent event) {
        if (event == null) return;
        if (!visibleToUser) return;
        if (gestureDelegate != null) {
            gestureDelegate.onSsaVerify(event.state, event.errorCode, event.errorMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only request code -2 is acted on; for it, the player delegate is told that a panel was
     * hidden.
     */
    public void onResultCode(int requestCode, int resultCode) {
        if (-2 == requestCode) {
            if (videoPlayerDelegate != null) {
                videoPlayerDelegate.onPanelHidden();
            }
        }
    }

    /**
     * Lets the layout's parent intercept touches again.
     */
    private void allowIntercept() {
        if (resizeLayout != null)
            resizeLayout.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Always returns true so that every touch is consumed; the layout then keeps receiving the
     * move and up events the detector needs to recognise taps and long presses.
     */
    public boolean handleTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        FxLog.i(TAG, "onResume mPageIndex -> " + pageIndex);
        // Cleared before the visibility check, so pages that are not visible also track pause
        // state.
        paused = false;
        if (visibleToUser) {
            if (delegateManager == null) {
                return;
            }

            // If the player delegate reports that it is not visible while the fragment is,
            // replaying setUserVisibleHint(true) brings every delegate back in line.
            if (videoPlayerDelegate != null && !videoPlayerDelegate.visible) {
                setUserVisibleHint(true);
            }

            delegateManager.onResume();


            // The hourly ranking is fetched again on each resume of the visible page.
            loadRankInfo(starInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FxLog.i(TAG, "onPause mPageIndex -> " + pageIndex);
        paused = true;
        // Only the visible page forwards onPause, which matches the check in onResume.
        if (visibleToUser) {
            if (delegateManager != null) {
                delegateManager.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FxLog.i(TAG, "onStop mPageIndex -> " + pageIndex);
        // Unlike pause and resume, stop reaches the delegates whatever the visibility.
        if (delegateManager != null) {
            delegateManager.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FxLog.i(TAG, "onDestroyView mPageIndex -> " + pageIndex);


        // The rank delegate is released explicitly, before the manager's onDestroyView reaches the
        // delegates.
        if (starRankDelegate != null) {
            starRankDelegate.release();
        }

        if (resizeLayout != null) {
            // Detaches the listeners so the layout no longer calls back into a fragment whose view
            // is gone.
            resizeLayout.setOnTouchListener(null);
            resizeLayout.setOnResizeListener(null);
        }

        if (delegateManager != null) {
            delegateManager.onDestroyView();
        }

        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FxLog.i(TAG, "onDestroy mPageIndex -> " + pageIndex);
        // Hands touch interception back to the parent before the delegates are destroyed.
        allowIntercept();
        if (delegateManager != null) {
            delegateManager.onDestroy();
        }

        if (gestureDetector != null) {
            gestureDetector = null;
        }

        if (pagePresenter != null) {
            // Unregisters the index that onCreate registered.
            pagePresenter.unregisterPage(pageIndex);
        }
    }

    public void onEventMainThread(NetworkChangeEvent event) {
        handleNetworkChange(event.isConnected);
    }

    /**
     * When the event reports isPlayingKg as true, this page's player pauses. Otherwise it resumes,
     * unless the fragment itself is paused, so resume never overrides onPause.
     */
    public void onEventMainThread(PlayerStateChangeEvent event) {
        if (event == null) return;

        if (!visibleToUser) return;

        boolean playing = event.isPlayingKg();
        if (videoPlayerDelegate != null) {
            if (playing) {
                videoPlayerDelegate.pause();
            } else if (!paused) {
                videoPlayerDelegate.resume();
            }
        }
    }

    /**
     * After a login, the dynamics detail is requested again, but only while the view is shown;
     * this check uses isVisible rather than visibleToUser.
     */
    public void onEventMainThread(KGLoginSuccessEvent event) {
        if (event == null) return;
        if (isInvalid()) return;
        if (!isVisible()) return;
        requestDynamicsDetail();
    }

    public void onCommentCount(int comment) {
    }

    /**
     * The event's contents are not read; the provider is always told that focus is gained.
     */
    public void onEventMainThread(WindowFocusChangeEvent event) {
        if (event == null) return;
        if (commentProvider != null) {
            commentProvider.onWindowFocusChanged(true);
        }
    }

    /**
     * Ignored while paused. On reconnect with opusInfo present, data is reloaded; the player
     * delegate is told about every change, and the visible page shows a toast on disconnect.
     */
    private void handleNetworkChange(boolean connected) {
        if (paused) return;
        if (isInvalid()) return;

        if (connected && opusInfo != null) {
            loadVideoData();
        }

        if (videoPlayerDelegate != null) {
            videoPlayerDelegate.onNetworkChanged(connected);
        }

        if (!connected && visibleToUser && !mActivity.isFinishing()) {
            ToastUtil.make(mActivity, "无法连接网络", 0).show();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The visible page saves its OpusInfo. When opusInfo exists, the gesture delegate is made
     * visible and dynamics are fetched again; an exposure event is reported on every call.
     */
    public void onPageChange(int pageIndex) {
        if (visibleToUser) {
            if (opusInfo != null) {
                saveOpusInfo(opusInfo);
            }

        }

        if (gestureDelegate != null && opusInfo != null) {
            gestureDelegate.setUserVisible(true);
            requestDynamicsDetail();
        }
        reportExpo();
    }

    /**
     * Posted to the main handler so it runs on the UI thread after the current work. The centre is
     * half the screen size; for example, a 1080x1920 screen gives (540, 960).
     */
    public void centerPlayer() {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gestureDelegate != null) {
                    gestureDelegate.setCenter(ScreenUtils.getScreenWidth(getActivity()) / 2,
                            ScreenUtils.getScreenHeight(getActivity()) / 2);
                }
            }
        });

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.bumptech.glide.g.a(this).a(10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Statistics run first and are isolated by their own catch, as in the action click.
        try {
            com.zaltatro.common.datacollect.DataCollector.getInstance().onTouch(v, event);
        } catch (Throwable throwable) {
        }
        return handleTouch(v, event);
    }

    /**
     * True when there is no activity, the activity is finishing, or no presenter was obtained in
     * onCreate.
     */
    public boolean isInvalid() {
        return mActivity == null || mActivity.isFinishing() || presenter == null;
    }

    public void showMask(int message) {
        if (maskDelegate != null) {
            maskDelegate.showMask(message);
        }
    }

    public void hideMask() {
        if (maskDelegate != null) {
            maskDelegate.hideMask();
        }
    }

    /**
     * Reports exposure with the video type, the video id, and is_live set to "1" when liveStatus
     * is 1 and "2" otherwise. The JSON has its quotes escaped, so {"video_id":"v1"} becomes
     * {\"video_id\":\"v1\"}; user and room ids go separately.
     */
    private void reportExpo() {
        if (videoEntity == null || starInfo == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("video_type", String.valueOf(videoEntity.type));
        params.put("video_id", videoEntity.videoId);
        params.put("is_live", starInfo.liveStatus == 1 ? "1" : "2");

        String value = JsonUtils.toJson(params).replace("\"", "\\\"");
        com.zaltatro.fanxing.ums.UmsAgent.onEvent(getPageContext(), "fx_select_videoselectpage_wonderful_expo", "",
                value, null, null, buildRidParams(starInfo.userId, starInfo.roomId));
    }


    /**
     * aid carries the user id and rid the room id, both as decimal strings.
     */
    private Map<String, String> buildRidParams(long userId, long roomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", String.valueOf(userId));
        map.put("rid", String.valueOf(roomId));
        return map;
    }

    /**
     * Sends a watch report only when the page becomes visible with both entities present. The
     * viewer id and token are added only when the global user id is positive. The URL comes from
     * config, and the built-in default is used when the config value is empty.
     */
    private void reportWatch(boolean isVisibleToUser) {
        if (!isVisibleToUser) return;
        if (starInfo == null) return;
        if (videoEntity == null) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", String.valueOf(SystemInfoUtils.getAppId()));
        if (GlobalUser.getKugouId() > 0) {
            map.put("kugouId", String.valueOf(GlobalUser.getKugouId()));
            map.put("token", GlobalUser.getToken());
        }

        map.put("starKugouId", String.valueOf(starInfo.kugouId));
        map.put("shortVideoId", videoEntity.dynamicId);
        map.put("deviceid", SystemInfoUtils.getDeviceId(getPageContext()));

        // source and eventType are sent as fixed zeros.
        map.put("source", 0);
        map.put("eventType", 0);


        String reportUrl = com.zaltatro.common.config.ConfigManager.getInstance().getString(com.zaltatro.common.config.ConfigKeys.CHOOSE_STAR_REPORT_URL);
        if (TextUtils.isEmpty(reportUrl)) {
            reportUrl = "https://service.example/offline_content/chooseStar/report";
        }
        com.zaltatro.fanxing.core.common.http.HttpClient.getInstance().newRequest()
                .url(reportUrl)
                .params(map)
                .execute(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 7 with a DynamicsItem payload opens comments. Returning false lets the
        // Handler's own handleMessage still run.
        if (msg.what == 7 && msg.obj instanceof DynamicsDetailEntity.DynamicsItem) {
            showComment((DynamicsDetailEntity.DynamicsItem) msg.obj);
        }
        return false;
    }

    /**
     * The comment provider is created lazily. The first call fetches the module asynchronously,
     * creates the provider, sets type 0 and this fragment as callback, then shows it; later calls
     * reuse the provider, and subscription errors go to EmptyErrorAction1.
     */
    private void showComment(final DynamicsDetailEntity.DynamicsItem dynatmicItem) {
        if (commentProvider == null) {
            FanxingModule.getInstanceAsynchronous().subscribe(new Action1<IFanxingTargetWrapperManager>() {

                @Override
                public void call(IFanxingTargetWrapperManager manager) {
                    if (manager != null) {
                        AbsFanxingModule wrapper = manager.getFanxingTargetWrapper();
                        if (wrapper != null) {
                            commentProvider = wrapper.createDynamicCommentProvider();
                            commentProvider.setType(0);
                            commentProvider.setCallback(CSDPlayerFragment.this);
                            commentProvider.show(getActivity(), dynatmicItem);
                        }
                    }
                }

            }, new EmptyErrorAction1());
        } else {
            commentProvider.show(getActivity(), dynatmicItem);
        }
    }

    /**
     * Reached from a confirmed single tap in the gesture detector.
     */
    private void togglePlay() {
        if (videoPlayerDelegate != null) {
            videoPlayerDelegate.togglePlay();
        }
    }
}
