/*
 * Drives one page of the short-video stream. It reads its OpusInfo and page index from the
 * arguments, builds a set of UI delegates against the activity's shared PlayerPresenter, and
 * forwards fragment lifecycle, visibility changes, data updates and EventBus events to them. Video
 * details are fetched once the view exists, merged into the held OpusInfo, stored in PlayerState
 * under the page index, and pushed to the delegates through updateViews. Touches on the
 * ResizeLayout go first to a GestureDetector for flings, double taps and card-style taps, then to
 * hand-written tracking that turns a held press into repeated likes. Many handlers return early
 * unless visibleToUser is set or the fragment is not paused.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.dynamics.event.UpdateDynamicsLikeEvent;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.mobilelive.widget.ResizeLayout;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.router.Friend3FragmentHelper;
import com.zaltatro.fanxing.shortvideo.player.event.RemoveShortVideoPlayerMask;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.FeatureSwitch;
import com.zaltatro.fanxing.util.NavigationBarUtil;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.NavigationBarStateChangedEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoInfoRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentListManager;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.CommentDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.ExitButtonDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.FollowGuideDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.HintAnimDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.LifecycleDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.LikeDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.LivePreviewDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.SVCaptureDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.ShareDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.ShortVideoDelegate2;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.SideMenuDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.TopicDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.event.NetworkChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.PlayerStateChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVFollowGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SsaVerifyEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.SessionModel;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.CardStyleController;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvBackToCardStyleEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PosterGenerator;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.Random;

/**
 * 短视频流中单个视频的Fragment
 */
public class SVPlayerFragment extends BaseFragment implements View.OnTouchListener, ResizeLayout.OnResizeListener
{
    /**
     * Added to TAP_TIMEOUT when scheduling the long-press message, so a press counts as long only
     * after both delays have passed since the down event.
     */
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    // 根容器
    private ViewGroup rootContainer;

    // 播放器Presenter引用
    private PlayerPresenter presenter;
    // 播放器状态数据
    private PlayerState playerState;
    //会话状态数据
    private SessionModel sessionModel;
    // 播放器和各个UI delegate的回调LifeCycle
    private LifecycleDelegate lifecycleDelegate;
    /**
     * The delegates below are created in initDelegates during onCreate and bound to views in
     * onViewCreated; most callers null-check them because onCreate may return before creating
     * them.
     */
    private ShortVideoDelegate2 playerDelegate;
    private LivePreviewDelegate livePreviewDelegate;
    private TopicDelegate topicDelegate;
    private SideMenuDelegate sideMenuDelegate;
    private ExitButtonDelegate exitDelegate;
    private LikeDelegate likeDelegate;
    private CommentDelegate commentDelegate;
    private ShareDelegate shareDelegate;
    private FollowGuideDelegate followGuideDelegate;
    private SVCaptureDelegate captureDelegate;
    private HintAnimDelegate hintAnimDelegate;


    // 键盘弹出时隐藏的内容View
    private View contentView;
    /**
     * Root of the inflated page layout's touch handling: this fragment is its touch and resize
     * listener, and every delegate except share attaches to it.
     */
    private ResizeLayout resizeLayout;

    private boolean contentHidden;

    /**
     * Hidden while card style is on and shown otherwise, see applyCardStyle.
     */
    private View maskView;

    /**
     * Never null after onCreate: a blank OpusInfo replaces a missing argument, and server
     * responses are merged into this same object rather than replacing it.
     */
    private OpusInfo opusInfo;
    /**
     * Set while a video-info request is in flight so requestOpusInfo does not start a second one;
     * both callbacks clear it.
     */
    private boolean requesting;
    /**
     * Supplied from outside through setCardStyle; when null, all card-style branches are skipped.
     */
    private CardStyleController cardStyle;

    // 触摸事件相关
    private Handler handler;
    /**
     * Fires one like and, while the press is still held, reschedules itself every doubleTapTimeout
     * milliseconds, so holding a finger down produces a stream of likes.
     */
    private Runnable longPressRunnable;
    /**
     * True from the moment the long-press message is handled until resetTouchState; while true,
     * ACTION_UP does not produce a tap like.
     */
    private boolean longPressed;
    /**
     * A copy of the last down event, made with MotionEvent.obtain; the previous copy is recycled
     * before each new one is taken.
     */
    private MotionEvent downEvent;
    /**
     * Area whose screen bounds decide whether a like goes through the like button or appears as a
     * floating like at the finger.
     */
    private View touchArea;
    /**
     * Squared so it can be compared directly with the squared move distance without a square root;
     * for example a slop of 8 px is stored as 64.
     */
    private int touchSlopSquared;
    private GestureDetector gestureDetector;

    // 当前X、Y坐标(跟downX, downY的差区分开来)
    private float lastX;
    private float lastY;

    // down事件的触点坐标
    private float downX;
    private float downY;

    /**
     * Interval between repeated likes while a long press is held, reused from the platform
     * double-tap timeout.
     */
    private final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Last value passed to setUserVisibleHint; stored before any early return so it stays correct
     * even before the delegates exist.
     */
    private boolean visibleToUser;
    private boolean viewReady;
    /**
     * Set in onPause and cleared in onResume; blocks network handling and automatic resumption of
     * playback.
     */
    private boolean paused;

    // 当前Fragment所在Viewpager的pagerIndex，用来获取对应的OpusInfo
    private int pageIndex = -1;
    /**
     * Prevents the follow guide from showing twice; cleared whenever visibility changes or the
     * view is destroyed, so it can appear again on a later visit.
     */
    private boolean guideShown = false;
    /**
     * Reused buffer for getLocationOnScreen to avoid allocating on every touch.
     */
    private int[] location;

    /**
     * Set when a follow-guide event arrives while the comment dialog path is active; the dialog's
     * dismiss listener then shows the guide.
     */
    private boolean pendingFollowGuide = false;

    public SVPlayerFragment()
    {
        // The runnable is built in the constructor so the same instance can be posted and removed
        // from the handler later.
        longPressRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                handleLikeGesture(true, false);
                // In card style the long press switches to full style instead of repeating, which
                // ends the repetition because it returns before rescheduling.
                if (cardStyle != null && cardStyle.isCardStyle())
                {
                    EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
                    return;
                }

                if (longPressed)
                {
                    // Rescheduling stops once resetTouchState clears longPressed and removes
                    // pending callbacks.
                    handler.postDelayed(longPressRunnable, doubleTapTimeout);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The cast requires the host activity to be a ShortVideoPlayerActivity; when it yields no
        // presenter, isUnavailable is true and the rest of setup is skipped, leaving all delegates
        // null.
        presenter = ((ShortVideoPlayerActivity) mActivity).getPresenter();
        if (isUnavailable()) {
            return;
        }

        Bundle argument = getArguments();
        if (argument != null)
        {
            opusInfo = argument.getParcelable("video.fragment.player.info");
            // getInt returns 0 when the key is absent, so a non-null bundle always overwrites any
            // index set earlier through setPageIndex.
            pageIndex = argument.getInt("video.fragment.index");
        }
        if (opusInfo == null)
        {
            opusInfo = new OpusInfo();
        }

        // The slop is scaled for screen density and then squared on the next line.
        touchSlopSquared = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        touchSlopSquared *= touchSlopSquared;
        // Message 1 marks the long press as started and runs the like runnable right away; it is
        // sent on each ACTION_DOWN and removed in resetTouchState.
        handler = new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                switch (msg.what) {
                    case 1:
                        longPressed = true;
                        handler.post(longPressRunnable);
                        return true;
                }
                return false;
            }
        });

        // 从Presenter中获取状态对象，并设置当前索引位置
        playerState = presenter.getModel(PlayerState.class);
        sessionModel = presenter.getModel(SessionModel.class);
        if (playerState != null)
        {
            // Registers a comment list manager for this page index; onDestroy removes the entry
            // under the same index.
            playerState.putPlayerController(pageIndex, new CommentListManager());
        }

        initDelegates();

        if (!TextUtils.isEmpty(opusInfo.getPlayCover()))
        {
            // Shows the cover as the first frame before any playback so the page is not blank.
            playerDelegate.setFirstFrame(opusInfo.getPlayCover());
        }
        FanxingLog.log("SVPlayerFragment", "onCreate mPageIndex -> " + pageIndex);
        FanxingLog.log("time_consume", "SVPlayerFragment onCreate  -> " + (System.currentTimeMillis() - playerState.getStartTime()) + " mPageIndex -> " + pageIndex);
    }

    private void initDelegates()
    {
        // Collects the delegates so onResume, onPause, onStop, onDestroyView and onDestroy are
        // forwarded through one object instead of one by one.
        lifecycleDelegate = new LifecycleDelegate();

        playerDelegate = new ShortVideoDelegate2(getActivity(), presenter);
        playerDelegate.setPageIndex(pageIndex);

        livePreviewDelegate = new LivePreviewDelegate(getActivity(), presenter);
        livePreviewDelegate.setPageIndex(pageIndex);

        exitDelegate = new ExitButtonDelegate(getActivity(), presenter);
        likeDelegate = new LikeDelegate(getActivity(), presenter);
        commentDelegate = new CommentDelegate(getActivity(), presenter, pageIndex);
        topicDelegate = new TopicDelegate(getActivity(), presenter);
        sideMenuDelegate = new SideMenuDelegate(getActivity(), presenter, pageIndex);
        // The share delegate is attached later to a separate share button, not to resizeLayout.
        shareDelegate = new ShareDelegate(getActivity(), 0);
        shareDelegate.setComponentProvider(presenter);
        captureDelegate = new SVCaptureDelegate(getActivity());
        followGuideDelegate = new FollowGuideDelegate(getActivity());
        hintAnimDelegate = new HintAnimDelegate(getActivity());
        // When the comment dialog closes, a follow guide deferred by a type 1 SVFollowGuideEvent
        // is shown now, unless the side menu is open or a guide was already shown on this visit.
        commentDelegate.setDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (commentDelegate != null)
                {
                    commentDelegate.refreshFlipState();
                }

                if (pendingFollowGuide)
                {
                    pendingFollowGuide = false;
                    if (!sideMenuDelegate.isMenuShowing() && !guideShown && followGuideDelegate != null)
                    {
                        followGuideDelegate.showGuideDialog();
                        guideShown = true;
                    }
                }
            }
        });

        lifecycleDelegate.add(exitDelegate);
        lifecycleDelegate.add(likeDelegate);
        lifecycleDelegate.add(commentDelegate);
        lifecycleDelegate.add(playerDelegate);
        lifecycleDelegate.add(topicDelegate);
        lifecycleDelegate.add(livePreviewDelegate);
        lifecycleDelegate.add(shareDelegate);
        lifecycleDelegate.add(followGuideDelegate);
        lifecycleDelegate.add(captureDelegate);
        lifecycleDelegate.add(sideMenuDelegate);
        lifecycleDelegate.add(hintAnimDelegate);
    }

    /**
     * Posting to rootContainer defers the measurement until after layout, when getHeight and
     * getWidth return real sizes; the player is resized only if both are positive.
     */
    private void updateContainerSize(final boolean animate)
    {
        rootContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The runnable may run after the fragment is gone, so it re-checks liveness before
                // touching the delegate.
                if (!isAlive() || playerDelegate == null)
                {
                    return;
                }

                int navBarHeight = NavigationBarUtil.navigationBarHeight;
                // Reserves 50 dp at the bottom when a navigation bar is present; with a 1920 px
                // container and density 3 this is 150 px, giving a player height of 1770 px.
                int navBarSpace = NavigationBarUtil.hasNavigationBar ? DisplayUtils.dip2px(KGCommonApplication.getContext(), 50.0F) : 0;
                int containerHeight = rootContainer.getHeight() -navBarSpace ;
                int width = rootContainer.getWidth();
                DebugLog.log( " containerHeight = "+containerHeight+"  navBarHeight = "+navBarHeight);
                if (containerHeight > 0 && width > 0)
                {
                    playerDelegate.setContainerSize(width, containerHeight, animate);
                }
            }
        });
    }

    /**
     * Re-measures with animation whenever the navigation bar appears or disappears.
     */
    public void onEventMainThread(NavigationBarStateChangedEvent event)
    {
        updateContainerSize(true);
    }

    /**
     * Stores the flag first, then toasts when the page becomes visible without a network, and
     * passes the new visibility to each delegate except share and follow guide.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if(isUnavailable()) {
            return;
        }
        FanxingLog.log("SVPlayerFragment", "setUserVisibleHint mIsVisibleToUser -> " + isVisibleToUser + " mPageIndex -> " + pageIndex);
        if(mActivity == null) {
            return;
        }
        if (isVisibleToUser) {
            if (!NetworkStatus.isNetworkAvailable(getActivity())) {
                if(!isUnavailable())
                {
                    FanxingToast.show(mActivity, "无法连接网络");
                }
            }
        }
        if (playerDelegate != null)
        {
            playerDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (livePreviewDelegate != null)
        {
            livePreviewDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (topicDelegate != null)
        {
            topicDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (sideMenuDelegate != null)
        {
            sideMenuDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (exitDelegate != null)
        {
            exitDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (likeDelegate != null)
        {
            likeDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (commentDelegate != null)
        {
            commentDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (captureDelegate != null)
        {
            captureDelegate.setUserVisibleHint(isVisibleToUser);
        }
        if (hintAnimDelegate != null)
        {
            hintAnimDelegate.setUserVisibleHint(isVisibleToUser);
        }
        // Resetting here lets the follow guide show again each time the page changes visibility.
        guideShown = false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FanxingLog.log("SVPlayerFragment", "onCreateView mPageIndex -> " + pageIndex);

        // The layout is inflated without attaching; ViewPager adds the returned view itself.
        rootContainer = (ViewGroup) inflater.inflate(R.layout.a5, container, false);
        return rootContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        FanxingLog.log("SVPlayerFragment", "onViewCreated mPageIndex -> " + pageIndex);

        super.onViewCreated(view, savedInstanceState);
        if(isUnavailable()) {
            return;
        }

        // Initial sizing is done without animation.
        updateContainerSize(false);
        resizeLayout = (ResizeLayout) view.findViewById(R.id.bu);
        resizeLayout.setOnTouchListener(this);
        resizeLayout.setOnResizeListener(this);

        maskView = view.findViewById(R.id.d6);
        applyCardStyle();

        contentView = view.findViewById(R.id.c_);
        // The detector handles fling, double tap and confirmed single tap; handleTouch runs its
        // own tracking only when the detector does not report the event as consumed.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent event, float velocityX, float velocityY)
            {

                /** 左滑 **/
                if (e1.getRawX() - event.getRawX() > 250
                        && Math.abs(velocityX) >= ViewConfiguration.getMinimumFlingVelocity()
                        && AppStateChecker.canOpenUserPage()
                        && opusInfo != null && opusInfo.getUser_id() != 0)
                {

                    // Tells the presenter that the user page is being opened before navigation
                    // starts.
                    presenter.sendAction(306);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flag_has_menu", false);
                    bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
                    bundle.putLong("target_user_id", opusInfo.getUser_id());
                    bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    Friend3FragmentHelper.getInstance().startFragment(mActivity,364476874, bundle);
                    // Failures of the transition call are logged and ignored so the report below
                    // still runs.
                    try
                    {
                        mActivity.overridePendingTransition(2131034239, 2131034240);
                    }
                    catch (Exception e)
                    {
                        DebugLog.e(e);
                    }
                    int currentPosition = playerState.getCurrentIndex();
                    UmsReporter.onEvent(getActivity(), "fx3_short_video_play_click_userinfo", null, opusInfo.id, "" + currentPosition, PlayStatParams.build(opusInfo));
                }
                // Returning false keeps the fling from being reported as consumed.
                return false;
            }

            // GestureDetector delivers the down, move and up events of the second tap to this
            // method, so it runs once for each of them. The like is handled on the down event only.
            @Override
            public boolean onDoubleTapEvent(MotionEvent e)
            {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
                {
                    handleLikeGesture(true, true);
                }
                // In card style the double tap, after liking, also expands the card to full style.
                if (cardStyle != null && cardStyle.isCardStyle())
                {
                    EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
                    return true;
                }
                else
                {
                    return super.onDoubleTapEvent(e);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                // In card style a confirmed single tap expands to full style; otherwise taps are
                // left to the default handling.
                if (cardStyle != null && cardStyle.isCardStyle())
                {
                    EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
                    return true;
                }
                else
                {
                    return super.onSingleTapConfirmed(e);
                }
            }
        });

        touchArea = view.findViewById(R.id.cw);
        View topMenuContainer = resizeLayout.findViewById(R.id.c8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topMenuContainer.getLayoutParams();
        // Pushes the top menu below the status bar by its height.
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(KGCommonApplication.getContext());
        topMenuContainer.setLayoutParams(layoutParams);

        playerDelegate.attachView(resizeLayout);
        topicDelegate.attachView(resizeLayout);
        sideMenuDelegate.attachView(resizeLayout);
        livePreviewDelegate.attachView(resizeLayout);

        exitDelegate.attachView(resizeLayout);
        likeDelegate.attachView(resizeLayout);
        commentDelegate.attachView(resizeLayout);
        captureDelegate.attachView(resizeLayout);
        hintAnimDelegate.attachView(resizeLayout);
        followGuideDelegate.attachView(resizeLayout);

        shareDelegate.attachView(view.findViewById(R.id.d2));
        // The share button collects click data in a try block whose failures are ignored, so
        // sharing still runs if collection throws.
        view.findViewById(R.id.d2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    DataCollector.getInstance().onClick(v);
                } catch (Throwable t) {
                }

                handleClick(v);
            }

            public void handleClick(View v)
            {

                // Sharing refreshes the share text and image with a fresh random slogan and loads
                // a cover frame before opening the share panel.
                if (AppStateChecker.canShare())
                {
                    updateShareInfo(opusInfo);

                    captureDelegate.loadCoverFrame();

                    shareDelegate.onShareClick();
                }
            }
        });

        viewReady = true;
        if (opusInfo != null)
        {
            playerDelegate.setFirstFrame(opusInfo.getPlayCover());
        }

        View middleView = view.findViewById(R.id.d8);
        View bottomLayout = view.findViewById(R.id.dk);
        View normalStatusBar = view.findViewById(R.id.dj);

        View topMenu = view.findViewById(R.id.c6);
        View topMenuTransparent = view.findViewById(R.id.c7);

        // With a navigation bar the bottom layout is shown, the normal status bar is hidden and
        // menus and content get a 50 dp bottom inset; without one those insets are zero.
        int navBarHeight = DisplayUtil.dip2px(KGCommonApplication.getContext(), 50.0F);
        if (NavigationBarUtil.hasNavigationBar)
        {
            bottomLayout.setVisibility(View.VISIBLE);
            normalStatusBar.setVisibility(View.GONE);
            ViewUtils.setMargins(topMenu, 0, 0, 0, navBarHeight);
            ViewUtils.setMargins(topMenuTransparent, 0, 0, 0, navBarHeight);
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), navBarHeight);
        }
        else
        {
            navBarHeight = 0;
            middleView.setPadding(middleView.getPaddingLeft(), middleView.getPaddingTop(), middleView.getPaddingRight(), navBarHeight);
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), navBarHeight);
            ViewUtils.setMargins(topMenuTransparent, 0, 0, 0, navBarHeight);
        }
        // The first pass binds the cached info with onBind true; requestOpusInfo then fetches
        // fresh details and rebinds with onBind false.
        updateViews(opusInfo, true);
        requestOpusInfo(opusInfo);

        // The first visible page to reach this point clears the shared mask flag and asks for the
        // player mask to be removed.
        if (visibleToUser && playerState.isMaskShowing())
        {
            playerState.setMaskShowing(false);
            EventBus.getDefault().post(new RemoveShortVideoPlayerMask());
        }
    }

    /**
     * Returns early until both the view and a controller exist, so a controller set after
     * onViewCreated takes effect only on a later card-style event.
     */
    private void applyCardStyle()
    {
        if (resizeLayout == null || cardStyle == null)
        {
            return;
        }

        boolean cardState = cardStyle.isCardStyle();
        resizeLayout.setRoundStyle(cardState);
        maskView.setVisibility(cardState ? View.GONE : View.VISIBLE);

        if (playerDelegate != null)
        {
            updateContainerSize(true);
        }
    }

    /**
     * The event is posted on the bus from several places in this class; each receiving fragment
     * checks isResumed and only a resumed one turns card style off and reapplies it.
     */
    public void onEventMainThread(FxSvForwardFullStyleClickEvent event)
    {
        if (event == null)
        {
            return;
        }

        if (cardStyle == null)
        {
            return;
        }

        if (!isResumed())
        {
            return;
        }

        cardStyle.setCardStyle(false);
        applyCardStyle();
    }

    /**
     * Re-reads the controller's current state; the event carries no state of its own.
     */
    public void onEventMainThread(FxSvBackToCardStyleEvent event)
    {
        if (event == null)
        {
            return;
        }

        applyCardStyle();
    }

    /**
     * When the player delegate exists it has the final say over key handling and super is not
     * consulted.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (playerDelegate != null)
        {
            return playerDelegate.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at most one request at a time; both call sites pass the held opusInfo, so opus and
     * opusInfo refer to the same object here.
     */
    private void requestOpusInfo(final OpusInfo opus)
    {
        if (opus == null || requesting)
        {
            return;
        }

        FanxingLog.log("time_consume", "SVPlayerFragment reqOpusInfo start -> " + (System.currentTimeMillis() - playerState.getStartTime()) + " mPageIndex -> " + pageIndex);

        requesting = true;
        VideoInfoRequest request = new VideoInfoRequest(getActivity());
        request.requestVideoInfo(opus.getId(), new ResponseCallback<OpusInfo>(OpusInfo.class)
        {
            public void onOpusLoaded(OpusInfo info, long totalTime)
            {
                requesting = false;
                // A response is applied only if the fragment is still usable and the returned id
                // matches the requested id, so a late reply for another video is ignored.
                if (!isUnavailable() && info != null && info.getId().equals(opus.getId()))
                {
                    FanxingLog.log("time_consume", "SVPlayerFragment reqOpusInfo end -> " + (System.currentTimeMillis() - playerState.getStartTime()) + " mPageIndex -> " + pageIndex);

                    saveOpusInfo(info);

                    // Merging into the existing object keeps every holder of opusInfo up to date,
                    // and setHasCache stops onNetworkChanged from fetching again.
                    opusInfo.updateInfo(info);
                    opusInfo.setHasCache(true);
                    updateViews(opusInfo, false);

                    // Broadcasts the like count so other screens showing this video can update.
                    EventBus.getDefault().post(new UpdateDynamicsLikeEvent(3, opus.getId(), true, opus.likes));

                    if (sideMenuDelegate != null)
                    {
                        sideMenuDelegate.refresh();
                        sideMenuDelegate.setPageIndex(pageIndex);
                    }

                    if (likeDelegate != null)
                    {
                        likeDelegate.requestLikeState(opusInfo);
                    }
                }
            }

            // Passes the parsed response on as an OpusInfo.
            public void success(Object response, long time)
            {
                onOpusLoaded((OpusInfo) response, time);
            }

            @Override
            public void fail(int what, String response, ErrorInfo errorInfo)
            {
                requesting = false;
                if (!isUnavailable())
                {
                    // Code 1170002 marks the video as deleted; the flag is kept on the opus so
                    // onPageRefresh can report it again later.
                    opus.isDelete = (what == 1170002);
                    handleRequestError(what, opus, visibleToUser);
                }
            }
        });
    }

    /**
     * For a hidden page, an offline device or code 1111016, it only refreshes the side menu and
     * like state; otherwise, if the failed video is the one currently playing, it records the
     * failure and sends player event 104 with arg 1 for a deleted video and 0 for other errors.
     */
    private void handleRequestError(int what, OpusInfo opus, boolean isVisibleToUser)
    {
        if (!isVisibleToUser || !NetworkStatus.isNetworkAvailable(getActivity()) || what == 1111016)
        {
            if (sideMenuDelegate != null)
            {
                sideMenuDelegate.refresh();
                sideMenuDelegate.setPageIndex(pageIndex);
            }

            if (likeDelegate != null)
            {
                likeDelegate.requestLikeState(opusInfo);
            }
        }
        else
        {
            if (opus.getId() != null && opus.getId().equals(playerState.getCurrentOpusId()))
            {
                playerState.setFailedOpusId(opus.getId());
                PlayerEvent playerEvent = new PlayerEvent();
                playerEvent.arg = (what == 1170002) ? 1 : 0;
                playerEvent.type = 104;
                presenter.sendEvent(playerEvent);
            }
        }
    }

    /**
     * Caps retries at 3: a count of 2 becomes 3 and notifies the session, while a count of 3 is
     * left unchanged and nothing is reported.
     */
    private void incrementRetryCount()
    {
        int count = playerState.getRetryCount();
        if (count < 3)
        {
            playerState.setRetryCount(count + 1);

            sessionModel.onRetry();
        }
    }

    /**
     * Stores the info under this page's index so the shared state matches what the page shows.
     */
    private void saveOpusInfo(OpusInfo info)
    {
        playerState.updateOpusInfo(pageIndex, info);
    }

    /**
     * A null opus is ignored; otherwise each existing delegate receives the same opus and onBind
     * flag, and share info is refreshed last.
     */
    public void updateViews(OpusInfo opus, boolean onBind)
    {
        if (opus != null)
        {
            if (followGuideDelegate != null)
            {
                followGuideDelegate.updateView(opus, onBind);
            }

            if (playerDelegate != null)
            {
                playerDelegate.updateView(opus, onBind);
            }

            if (exitDelegate != null)
            {
                exitDelegate.updateView(opus, onBind);
            }

            if (topicDelegate != null)
            {
                topicDelegate.updateView(opus, onBind);
            }

            if (sideMenuDelegate != null)
            {
                sideMenuDelegate.updateView(opus, onBind);
            }

            if (likeDelegate != null)
            {
                likeDelegate.updateView(opus, onBind);
            }

            if (commentDelegate != null)
            {
                commentDelegate.updateView(opus, onBind);
            }
            if (captureDelegate != null)
            {
                captureDelegate.updateView(opus, onBind);
            }

            if (livePreviewDelegate != null)
            {
                livePreviewDelegate.updateView(opus, onBind);
            }

            if (hintAnimDelegate != null)
            {
                hintAnimDelegate.updateView(opus, onBind);
            }

            updateShareInfo(opus);
        }
    }

    /**
     * Share is shown only for videos with status 1 and hidden otherwise; a random slogan is picked
     * each call and its index is passed to the share delegate.
     */
    private void updateShareInfo(OpusInfo opus)
    {
        if (shareDelegate != null)
        {
            if (opus.getStatus() == 1)
            {
                int index = new Random().nextInt(PosterGenerator.slogans.length);
                shareDelegate.setImgTxtIndex(index);

                String sloganStr = PosterGenerator.slogans[index];
                String description;
                StringBuilder imgUrlBuilder = new StringBuilder();
                imgUrlBuilder.append("&shareFrom=kugou");
                imgUrlBuilder.append("&actionId=").append("fx3_short_video__play_image_title");

                // The action id gets a 1-based slogan number: with a song it lies in 1..n, without
                // one in n+1..2n; for 5 slogans and index 2 that is 3 or 8.
                if (!TextUtils.isEmpty(opus.audio_id) && !TextUtils.isEmpty(opus.song))
                {
                    imgUrlBuilder.append(index + 1);// idx starts from 1!!
                    shareDelegate.setImgExtra(imgUrlBuilder.toString());
                    description = "《" + opus.song.trim() + "》" + sloganStr + "@" + opus.nick_name;
                }
                else
                {
                    imgUrlBuilder.append(index + PosterGenerator.slogans.length + 1);// idx starts from 1!!
                    shareDelegate.setImgExtra(imgUrlBuilder.toString());
                    description = "@" + opus.nick_name.trim() + " 拍的" + sloganStr;
                }

                // The description joins the title and the topic wrapped in # marks, and stays
                // empty when both are missing.
                String detailDes = "";
                if (!TextUtils.isEmpty(opus.getTitle()))
                {
                    detailDes += opus.getTitle();
                }
                if (!TextUtils.isEmpty(opus.getTopic_title()))
                {
                    detailDes += "#" + opus.getTopic_title() + "#";
                }

                shareDelegate.show();
                shareDelegate.setVideoId(opus.getId());
                shareDelegate.setTitle(description);//设置分享标题文字
                shareDelegate.setDescription(detailDes);
                shareDelegate.setImageUrl(opus.getGif());//设置分享目标gif

            }
            else
            {
                shareDelegate.hide();
            }
        }
    }

    /**
     * Small resizes do nothing: content is hidden only when the reported height exceeds the
     * keyboard threshold, and it is shown again when the keyboard closes.
     */
    public void onScreenChanged(int callerId, int data)
    {
        // -2: 键盘收起，-3: 键盘弹出
        if (-2 == callerId)
        {
            contentHidden = false;
            contentView.setVisibility(View.VISIBLE);

            if (playerDelegate != null)
            {
                // Lets the player resume once the keyboard is gone.
                playerDelegate.onPlaybackReady();
            }
        }
        else if (-3 == callerId)
        {
            if (data > DisplayUtil.getKeyboardHeightThreshold(getActivity()))
            {
                contentHidden = true;
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onPageChanged(int index)
    {
    }

    /**
     * Compares the raw down point with the view's on-screen bounds, edges included; a view at
     * (100, 1500) sized 200 by 200 contains a down at (150, 1600).
     */
    private boolean isTouchInTouchArea()
    {
        if (touchArea == null)
        {
            return false;
        }
        if (location == null)
        {
            location = new int[2];
        }
        touchArea.getLocationOnScreen(location);
        int bottom = location[0];
        int leftBottom = location[1];

        if ((downX >= bottom) && (downX <= bottom + touchArea.getWidth())
                && (downY >= leftBottom) && (downY <= leftBottom + touchArea.getHeight()))
        {
            return true;
        }

        return false;
    }

    /**
     * Inside the touch area every call goes to the like button, including a plain tap's liked
     * false; outside it only liked true calls show a like at the last finger position.
     */
    private void handleLikeGesture(boolean liked, boolean doubleTap)
    {
        if (likeDelegate != null)
        {
            if (isTouchInTouchArea())
            {
                likeDelegate.likeFromButton(doubleTap);
            }
            else if (liked)
            {
                likeDelegate.doLike(lastX, lastY, doubleTap);
            }
        }
    }

    /**
     * Cancels the pending long-press message and runnable and lets the parent intercept touches
     * again, undoing the block set during a long-press move.
     */
    private void resetTouchState()
    {
        if (handler != null)
        {
            handler.removeMessages(1);
            handler.removeCallbacks(longPressRunnable);
        }

        if (longPressed)
        {
            longPressed = false;
        }

        if (resizeLayout != null)
        {
            resizeLayout.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Returns true when the detector consumed the event or on ACTION_DOWN, so the view keeps
     * receiving the rest of the gesture; other events tracked here return false.
     */
    public boolean handleTouch(View v, MotionEvent e)
    {
        boolean interceped = true;

        if (gestureDetector != null)
        {
            interceped = !gestureDetector.onTouchEvent(e);
        }

        if (interceped)
        {
            int action = e.getAction();
            float y = e.getRawY();
            float x = e.getRawX();
            // The mask removes the pointer index bits.
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getRawX();
                    downY = e.getRawY();
                    lastX = downX;
                    lastY = downY;

                    if (downEvent != null)
                    {
                        downEvent.recycle();
                    }

                    // Down time comes from the uptime clock, which matches what
                    // sendEmptyMessageAtTime expects; with 100 ms and 500 ms timeouts the long
                    // press starts 600 ms after the down.
                    downEvent = MotionEvent.obtain(e);
                    longPressed = false;
                    handler.removeMessages(1);
                    handler.sendEmptyMessageAtTime(1, downEvent.getDownTime() + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
                    FanxingLog.log("SVPlayerFragment", "onTouch: ACTION_DOWN");
                    return true;
                case MotionEvent.ACTION_UP:
                {
                    // A release before the long press started is a tap, which likes only inside
                    // the touch area.
                    if (!longPressed)
                    {
                        handleLikeGesture(false, false);
                    }
                    resetTouchState();
                    FanxingLog.log("SVPlayerFragment", "onTouch: ACTION_UP");
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    // The distance is measured from the down point, not from the previous move.
                    int moveX = (int) (x - downX);
                    int moveY = (int) (y - downY);
                    int distanceSquare = moveX * moveX + moveY * moveY;
                    if (longPressed)
                    {
                        // During a long press the like position follows the finger only after it
                        // leaves the slop circle, and the parent is kept from stealing the gesture
                        // as a swipe.
                        if (distanceSquare > touchSlopSquared)
                        {
                            lastX = e.getRawX();
                            lastY = e.getRawY();
                        }
                        resizeLayout.requestDisallowInterceptTouchEvent(true);
                    }
                    else if (distanceSquare > touchSlopSquared)
                    {
                        // Moving beyond the slop before the long press starts cancels it, leaving
                        // the gesture to scrolling.
                        resetTouchState();
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    // Falls through to default, which does nothing more.
                    resetTouchState();
                default:
                    break;
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the follow guide for this page's video when the feature is on, no guide was shown yet,
     * the side menu is closed and the viewer is not the video's author; type 1 only marks it
     * pending for the comment dialog's dismiss.
     */
    public void onEventMainThread(SVFollowGuideEvent e)
    {
        if (e == null || !FeatureSwitch.isFollowGuideEnabled() || TextUtils.isEmpty(e.videoId) || guideShown)
        {
            return;
        }

        // 已经显示了侧边栏列表
        if (sideMenuDelegate != null && sideMenuDelegate.isMenuShowing())
        {
            return;
        }

        if (!e.videoId.equals(opusInfo.getId()))
        {
            return;
        }

        if (GlobalUser.getKugouId() == opusInfo.kugou_id)
        {
            return;
        }

        if (e.type == 1)
        {
            pendingFollowGuide = true;
        }
        else if (followGuideDelegate != null)
        {
            pendingFollowGuide = false;
            guideShown = true;
            followGuideDelegate.showGuideDialog();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        FanxingLog.log("SVPlayerFragment", "onResume mPageIndex -> " + pageIndex);

        paused = false;
        if (visibleToUser)
        {
            if (lifecycleDelegate != null)
            {
                // If the player missed the visible callback, it is replayed here before the
                // delegates resume.
                if (playerDelegate != null && !playerDelegate.mIsPageVisible){
                    setUserVisibleHint(true);
                }
                lifecycleDelegate.onResume();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        FanxingLog.log("SVPlayerFragment", "onPause mPageIndex -> " + pageIndex);
        paused = true;
        // Hidden pages were not resumed through the delegates, so they are not paused either.
        if (visibleToUser && lifecycleDelegate != null)
        {
            lifecycleDelegate.onPause();
        }

        if (handler != null)
        {
            // Stops repeated long-press likes when the fragment leaves the foreground.
            handler.removeCallbacks(longPressRunnable);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        FanxingLog.log("SVPlayerFragment", "onStop mPageIndex -> " + pageIndex);
        // Stop is forwarded whatever the visibility.
        if (lifecycleDelegate != null)
        {
            lifecycleDelegate.onStop();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        FanxingLog.log("SVPlayerFragment", "onDestroyView mPageIndex -> " + pageIndex);

        // Releases listeners, the comment flip task, delegate views and child views so the view
        // tree can be dropped while the fragment object lives on.
        if (sideMenuDelegate != null)
        {
            sideMenuDelegate.pauseMedia();
        }

        if (resizeLayout != null)
        {
            resizeLayout.setOnTouchListener(null);
            resizeLayout.setOnResizeListener(null);
        }

        if (commentDelegate != null)
        {
            commentDelegate.cancelFlipTask();
        }

        if (lifecycleDelegate != null)
        {
            lifecycleDelegate.onDestroyView();
        }

        if (captureDelegate != null)
        {
            captureDelegate.detachView();
        }

        if (rootContainer != null)
        {
            rootContainer.removeAllViews();
        }

        guideShown = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        FanxingLog.log("SVPlayerFragment", "onDestroy mPageIndex -> " + pageIndex);
        // Clears touch state and pending handler work before the delegates are destroyed.
        resetTouchState();
        viewReady = false;
        if (lifecycleDelegate != null)
        {
            lifecycleDelegate.onDestroy();
        }
        if (gestureDetector != null)
        {
            gestureDetector = null;
        }
        // Removes the comment list manager registered in onCreate under this page index.
        if (playerState != null)
            playerState.removePlayerController(pageIndex);
    }

    public void onEventMainThread(NetworkChangeEvent e)
    {
        onNetworkChanged(e.isConnected);
    }

    /**
     * While another audio source is playing, the live preview and player are paused; when it stops
     * they resume unless this fragment is paused.
     */
    public void onEventMainThread(PlayerStateChangeEvent e)
    {
        if (e == null || !visibleToUser)
        {
            return;
        }

        boolean playingKg = e.isPlayingKg();
        if (livePreviewDelegate != null)
        {
            if (playingKg)
            {
                livePreviewDelegate.onPause();
            }
            else if (!paused)
            {
                livePreviewDelegate.onResume();
            }
        }

        if (playerDelegate != null)
        {
            if (playingKg)
            {
                playerDelegate.pausePlayback();
            }
            else if (!paused)
            {
                playerDelegate.resumeFromOther();
            }
        }
    }

    /**
     * Like verification results are reported only by the visible page.
     */
    public void onEventMainThread(SsaVerifyEvent e)
    {
        if (e == null || !visibleToUser)
        {
            return;
        }
        if (likeDelegate != null)
        {
            likeDelegate.reportLikeResult(e.state, e.errorCode, e.errorMsg);
        }
    }

    /**
     * On reconnect without cached details the like state and video info are fetched again; the
     * change is always forwarded to the player and live preview, and a visible page toasts when
     * the connection is lost.
     */
    private void onNetworkChanged(boolean isConnected)
    {
        if (paused || isUnavailable())
        {
            return;
        }

        if (isConnected && !opusInfo.isHasCache())
        {
            likeDelegate.requestLikeState(opusInfo);
            requestOpusInfo(opusInfo);
        }

        if (livePreviewDelegate != null)
        {
            livePreviewDelegate.onNetworkChanged(isConnected);
        }

        if (playerDelegate != null)
        {
            playerDelegate.onNetworkChanged(isConnected);
        }

        if (!isConnected && visibleToUser && !mActivity.isFinishing())
        {
            FanxingToast.makeText(mActivity, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called before onCreate to reach the delegates, which copy the index there; arguments
     * read in onCreate override this value.
     */
    public void setPageIndex(int index)
    {
        this.pageIndex = index;
    }

    /**
     * For a visible page with a protocol error it counts a retry and saves the cleared flag, then
     * refreshes the exit view and like state, and repeats the deleted-video report for a deleted
     * opus.
     */
    public void onPageRefresh(int refreshType)
    {
        if (visibleToUser && opusInfo.isProtocolError())
        {
            incrementRetryCount();
            opusInfo.setProtocolError(false);
            saveOpusInfo(opusInfo);
        }

        if (exitDelegate != null && opusInfo != null)
        {
            exitDelegate.updateView(opusInfo,false);
        }
        if (likeDelegate != null && opusInfo != null)
        {
            likeDelegate.setUserVisibleHint(true);
            likeDelegate.requestLikeState(opusInfo);
        }

        if (opusInfo != null && opusInfo.isDelete)
        {
            handleRequestError(1170002, opusInfo, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible page forwards share results, so one result is not handled by several
        // pages.
        if (!visibleToUser)
        {
            return;
        }

        if (shareDelegate != null)
        {
            if (shareDelegate.getShareModuleController() != null)
            {
                if (shareDelegate.getShareModuleController().getShareModule() != null
                        && shareDelegate.getShareModuleController().getShareModule().getQQHandler() != null)
                {
                    // Hands the result to the QQ SDK through the share module's QQ handler, if one
                    // exists.
                    Tencent.onActivityResultData(requestCode, Activity.RESULT_OK, data, shareDelegate.getShareModuleController().getShareModule().getQQHandler());
                }
            }
        }

        if (captureDelegate != null)
        {
            if (captureDelegate.getShareModuleController() != null)
            {
                if (captureDelegate.getShareModuleController().getShareModule() != null
                        && captureDelegate.getShareModuleController().getShareModule().getQQHandler() != null)
                {
                    // The capture delegate has its own share module and is forwarded the same way.
                    Tencent.onActivityResultData(requestCode, Activity.RESULT_OK, data, captureDelegate.getShareModuleController().getShareModule().getQQHandler());
                }
            }
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        com.bumptech.glide.Glide.get(getActivity()).trimMemory(10);
    }

    /**
     * Posting to the handler runs the animation on the thread that created it in onCreate; a 1080
     * by 1920 screen puts the heart at (540, 960), and nothing happens before onCreate.
     */
    public void showHeartAtCenter()
    {
        if (handler != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (likeDelegate != null)
                        likeDelegate.showLikeAnim(DisplayUtils.getScreenWidth(getActivity()) / 2, DisplayUtils.getScreenHeight(getActivity()) / 2);
                }
            });
        }
    }

    /**
     * Should be set before onViewCreated for the initial style to be applied there.
     */
    public void setCardStyle(CardStyleController controller)
    {
        cardStyle = controller;
    }

    /**
     * Guards callbacks that may arrive after the activity has gone or when no presenter was
     * obtained.
     */
    public boolean isUnavailable() {
        return mActivity == null
                || mActivity.isFinishing()
                || presenter == null;
    }

    public void showHint(int hintType)
    {
        if (hintAnimDelegate != null)
        {
            hintAnimDelegate.showHint(hintType);
        }
    }

    public void hideHint()
    {
        if (hintAnimDelegate != null)
        {
            hintAnimDelegate.hide();
        }
    }

    /**
     * Collection runs in a try block whose failures are ignored, so touch handling always
     * proceeds.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            DataCollector.getInstance().onTouch(v, event);
        } catch (Throwable t) {
        }
        return handleTouch(v, event);
    }
}
