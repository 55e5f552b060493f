/*
 * Shows one topic's short videos: a header with the topic's details and a blurred cover image,
 * then a three-column grid that fills page by page from TopicDetailProtocol. loadTopicDetail
 * fetches the topic and its first page and replaces the list. loadMoreVideos appends later pages
 * when scrolling nears two thirds of the rows, skipping ids already shown. Both share one loading
 * flag, so only one request runs at a time. An ActivityHandler drives a periodic auto refresh, a
 * delayed browse-depth report and the hand-off of the blurred bitmap to the main thread; lifecycle
 * callbacks start and cancel that refresh and report show and stay durations. Tapping a video
 * passes a copy of the loaded list to ShortVideoPlayerActivity through PlayListHolder.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.base.BitmapBlur;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.skinpro.widget.SkinInverseBtn;
import com.zaltatro.common.utils.BackgroundExecutor;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.NetworkUtil;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.follow.FxFollowEvent;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.utils.ActivityStackHelper;
import com.zaltatro.fanxing.shortvideo.utils.ShortVideoSetup;
import com.zaltatro.fanxing.shortvideo.ShortVideoEntry;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.shortvideo.event.RecordEntryConfigEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.data.PlayListHolder;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.RecordHelper;
import com.zaltatro.shortvideo.SvModule;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.base.GridAdapterWrapper;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.ShareDelegate;
import com.zaltatro.shortvideoplay.shortvideo.topic.adapter.VideoGridAdapter;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoDetailListEntity;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoListEntity;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoTopicEntity;
import com.zaltatro.shortvideoplay.shortvideo.topic.helper.ListScrollHelper;
import com.zaltatro.shortvideoplay.shortvideo.topic.protocol.TopicDetailProtocol;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class VideoTopicDetailActivity extends KGSwipeBackActivity implements View.OnClickListener, GridAdapterWrapper.OnGridItemClickListener {

    /**
     * showStatus displays statusMessage followed by statusSuffix, with statusDrawable as the icon;
     * each show* status method sets the message and drawable before calling it.
     */
    private String statusMessage = "";   //显示的文字
    private Drawable statusDrawable;   //显示的图片
    private String statusSuffix = "";    //后缀
    private final int headerMaxHeight = 1920;

    private View loadingView;  //加载中View
    private View topicInfoView;   //状态提示View
    private View headerRoot;
    private View titleBarView;    //标题

    private TextView titleView;   //标题文字
    private TextView statusText;  //状态显示
    private ImageView statusImage; //状态图标
    private SkinInverseBtn actionButton;    //按钮
    private ImageView recordButton;  //录制按钮

    private ListView listView;     //列表
    private VideoTopicDetailHeaderView headerView;
    private VideoGridAdapter adapter;
    private GridAdapterWrapper<VideoGridAdapter> headerAdapter;

    private String topicId;   //当前话题id
    private VideoDetailListEntity topicDetail;   //话题详情
    /**
     * Copied from the server's hasNext flag; loadMoreVideos returns early while it is false, and
     * pageIndex only advances while it is true.
     */
    private boolean hasNextPage;     //是否有下一页
    /**
     * Shared by loadTopicDetail and loadMoreVideos: set before either request and cleared first
     * thing in each success and fail callback.
     */
    private boolean loading;   //正在加载
    /**
     * Cover URL last passed to loadHeaderImage, so a refresh that returns the same first video
     * does not download and blur the cover again.
     */
    private String lastGifUrl;   //头部顶部图片gif
    /**
     * Becomes true the first time the header binds with a nonzero height; only then are the slide
     * header and grid adapter installed, and they are installed once.
     */
    private boolean headerInitialized = false;
    private ShareDelegate shareDelegate;
    /**
     * The same list object that initListView hands to the grid adapter; onVideoItemClick copies it
     * for the player.
     */
    private List<VideoEntity> videos = new ArrayList<>();
    /**
     * Next page to request. After a first page with hasNext it is 2; each appended page with
     * hasNext raises it by one, so pageIndex - 1 is the last page loaded.
     */
    private int pageIndex = 1;
    /**
     * Resting layout height of the slide header, read after each successful bind; refreshIfPulled
     * measures the pull against it.
     */
    private int headerHeight;
    private Bitmap blurredHeader;  //模糊背景
    /**
     * Pull distance in pixels, set from 20dp in onCreate (60 px at a density of 3), beyond which
     * releasing the list reloads the topic.
     */
    private int scrollThreshold;
    /**
     * Pointer id tracked by the touch listener; -1 means no pointer is being tracked.
     */
    protected int activePointerId = -1;
    /**
     * Elapsed-realtime stamp set in onCreate and in onPause after a visit of at least 400 ms; 0
     * forces isRefreshDue to return true.
     */
    private long lastRefreshTime;
    private Rect visibleRect = new Rect();
    /**
     * Created in onCreate after the first loadTopicDetail call, so the scheduleRefresh inside that
     * call finds it null and queues nothing.
     */
    private ActivityHandler uiHandler;
    private static final int MSG_REFRESH = 103;
    /**
     * True while the list is not idle; a MSG_REFRESH that arrives then is consumed without
     * reloading.
     */
    private boolean isScrolling = false;
    private long resumeTime;         //记录resumeTime
    private static final int MSG_FIRSTSHOW = 3;
    private long enterTime;
    private static final int MSG_DRAG_OFFSET = 104;

    /**
     * Read from the launch intent with a default of 0; sent as a parameter with every report and
     * used to pick some event names and the player's key.from value.
     */
    private int entranceFrom;
    private static final String KEY_ENTRANCE_FROM = "KEY_ENTRANCE_FROM";
    private static final int MSG_APPLY_BLURREDHEADER = 105;

    /**
     * Holds the activity only through a WeakReference, so queued delayed messages do not hold it
     * strongly; once it has been collected, each message is dropped.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<VideoTopicDetailActivity> activityRef;

        public ActivityHandler(VideoTopicDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            VideoTopicDetailActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_REFRESH: {
                    // While scrolling the message is dropped rather than requeued; the scroll
                    // listener's idle branch calls scheduleRefresh again.
                    if (!activity.isScrolling) {
                        removeMessages(MSG_REFRESH);
                        // Zeroing the stamp makes isRefreshDue true, so refreshOnResume always
                        // reloads here, and loadTopicDetail then queues the next refresh.
                        activity.lastRefreshTime = 0;
                        activity.refreshOnResume();
                    }
                    break;
                }
                case MSG_DRAG_OFFSET:
                    activity.reportBrowseDepth();
                    break;
                case MSG_APPLY_BLURREDHEADER:
                    activity.applyBlurredHeader();
                    break;
            }
        }
    }

    /**
     * Same intent as createIntent plus the entrance code that onCreate reads into entranceFrom.
     */
    public static void startWithEntrance(Context context, String topicId, int entranceFrom) {
        Intent intent = createIntent(context, topicId);
        intent.putExtra(KEY_ENTRANCE_FROM, entranceFrom);
        context.startActivity(intent);
    }

    /**
     * The "videoTopicId" extra is the key onCreate reads; without KEY_ENTRANCE_FROM the entrance
     * defaults to 0.
     */
    public static Intent createIntent(Context context, String topicId) {
        Intent intent = new Intent(context, VideoTopicDetailActivity.class);
        intent.putExtra("videoTopicId", topicId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.j);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        topicId = getIntent().getStringExtra("videoTopicId");
        entranceFrom = getIntent().getIntExtra(KEY_ENTRANCE_FROM, 0);

        // Delegates must be enabled before the views are set up, because initListView takes its
        // ListView from the pull-list delegate.
        enableDelegates();
        initHeaderViews();
        initTitleBar();
        initListView();

        // The loading view stays up until the first request's callback hides it or a status screen
        // replaces it.
        showLoading();
        loadTopicDetail();

        scrollThreshold = DisplayUtil.dip2px(this, 20.0F);

        uiHandler = new ActivityHandler(this);

        enterTime = SystemClock.elapsedRealtime();
        resumeTime = SystemClock.elapsedRealtime();

        // These entrance codes report the show under one event name and all others under another;
        // the code itself goes out as a parameter either way.
        if (entranceFrom == 14
                || entranceFrom == 25
                || entranceFrom == 26
                || entranceFrom == 28
                || entranceFrom == 27) {
            UmsReporter.onEventWithParams(this, "fx_sv_ting_topic_detail_show", "1", "" + entranceFrom, "");
        }else {
            UmsReporter.onEventWithParams(this, "fx_short_video_topic_detail_show", "1", "" + entranceFrom, "");
        }
        //记录首次拉取列表的时间。
        lastRefreshTime = SystemClock.elapsedRealtime();
        // Delivers FxFollowEvent and RecordEntryConfigEvent to the onEventMainThread methods
        // below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        ShortVideoHelper.getInstance().attach(this);

        ShortVideoSetup.init();
        GlobalUser.init(getApplicationContext(), 4, null);

        // The callback can run after the activity has begun finishing; the isFinishing check skips
        // ShortVideoEntry.init in that case.
        FanxingBootstrap.loadAsync(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                if (!VideoTopicDetailActivity.this.isFinishing()) {
                    ShortVideoEntry.init(VideoTopicDetailActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show duration is measured from this stamp; onPause also uses it to decide whether the
        // visit was long enough to restamp lastRefreshTime.
        resumeTime = SystemClock.elapsedRealtime();
        // Reloads at once if the refresh interval has passed since lastRefreshTime, otherwise
        // requeues the delayed refresh for a full interval from now.
        refreshOnResume();

        if (ShortVideoHelper.getInstance().shouldStartDownload()) {
            DownloadManager.getInstance().attach(this, 4);
        }
        ShortVideoEntry.onResume(this,MSG_FIRSTSHOW);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportShowDuration();
        // A visit shorter than 400 ms keeps the older stamp, so a quick resume and pause does not
        // restart the refresh clock.
        if (SystemClock.elapsedRealtime() - resumeTime >= 400) {
            lastRefreshTime = SystemClock.elapsedRealtime();
        }
        // No auto refresh runs while paused; onResume decides again whether one is due.
        cancelRefresh();

        ShortVideoEntry.onPause(MSG_FIRSTSHOW);
        DownloadManager.getInstance().detach(this);
    }


    @Override
    protected void onStop() {
        // Stay time is reported on every stop; a pending browse-depth report is dropped so it does
        // not fire while the page is hidden.
        reportStayDuration();
        cancelRefresh();
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_DRAG_OFFSET);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // applyBlurredHeader checks isRecycled, so a blur message still queued cannot apply this
        // bitmap after it is recycled; all queued messages are also removed below.
        if (blurredHeader != null) {
            blurredHeader.recycle();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (shareDelegate != null) {
            shareDelegate.onDestroy();
        }
        EventBus.getDefault().unregister(this);

        ShortVideoEntry.release();
        super.onDestroy();
    }

    //话题页的页面展现时长
    private void reportShowDuration() {
        // Time since the latest onResume; visits of 300 ms or less are not reported.
        long duration = SystemClock.elapsedRealtime() - resumeTime;
        if (duration > 300) {
            UmsReporter.onEventWithParams(getActivity(), "fx_short_video_topic_detail_show_time", "1",
                    String.valueOf(duration), "" + entranceFrom);
        }
    }

    //用户停留时长
    private void reportStayDuration() {
        // enterTime is set only in onCreate, so each stop reports the whole time since creation,
        // not since the last start.
        long duration = SystemClock.elapsedRealtime() - enterTime;
        if (duration > 300) {
            UmsReporter.onEventWithParams(getActivity(), "fx_short_video_topic_detail_stay_time", "1",
                    String.valueOf(duration), "" + entranceFrom);
        }
    }

    /**
     * Turns the base class delegates on before initDelegates builds them; the pull view's own drag
     * is disabled, and pull-to-refresh is instead detected by the list's touch listener through
     * refreshIfPulled.
     */
    private void enableDelegates() {
        enableRxLifeDelegate();
        enableTitleDelegate();
        enableKGPullListDelegate(null);
        initDelegates();
        getKGPullListDelegate().getPullListView().setDragEnabled(false);
    }

    /**
     * Creates the ShareDelegate that prepareShare fills after each first-page load, and wires the
     * share button to it.
     */
    @Override
    public void initDelegates() {
        super.initDelegates();
        shareDelegate = new ShareDelegate(this, 1);

        findViewById(R.id.rn).setOnClickListener(new View.OnClickListener() {
            public void handleClick(View v) {
                shareDelegate.onShareClick();
            }

            @Override
            public void onClick(View v) {
                // A failure in click collection is swallowed so the share still opens.
                try {
                    DataCollector.getInstance().onClick(v);
                } catch (Throwable e) {
                }
                handleClick(v);
            }
        });
    }

    //初始化加载中和状态提示的view
    private void initHeaderViews() {
        // Loading and status views live inside the header root; the status view's click listener
        // is this activity, where a tap retries the load.
        headerRoot = findViewById(R.id.p);

        topicInfoView = headerRoot.findViewById(R.id.rk);
        statusText = (TextView) topicInfoView.findViewById(R.id.rc);
        statusImage = (ImageView) topicInfoView.findViewById(R.id.rb);
        statusImage.setVisibility(View.GONE);
        // This child is optional in the layout, so it is hidden only when present.
        if (topicInfoView.findViewById(R.id.r_) != null) {
            topicInfoView.findViewById(R.id.r_).setVisibility(View.GONE);
        }
        // The action button is hidden here and no code in this class shows it again.
        actionButton = (SkinInverseBtn) headerRoot.findViewById(R.id.fh);
        actionButton.setVisibility(View.GONE);
        loadingView = headerRoot.findViewById(R.id.rj);
        topicInfoView.setOnClickListener(this);
    }

    //初始化标题
    private void initTitleBar() {
        titleBarView = findViewById(R.id.aur);
        titleView = (TextView) findViewById(2131895009);
        titleView.setVisibility(View.GONE);

        // The title container is stretched to full width with a 45dp right margin and centered
        // gravity, so the title sits centered between the bar's buttons.
        LinearLayout titleContainer = (LinearLayout) titleBarView.findViewById(R.id.rl);
        titleContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        lp1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp1.rightMargin = DisplayUtil.dip2px(this, 45);

        titleBarView.setBackgroundResource(R.drawable.a1g);
        ((ImageView) findViewById(R.id.rn)).setImageDrawable(getResources().getDrawable(R.drawable.cz));
        // This button closes the topic page.
        findViewById(R.id.rm).setOnClickListener(new View.OnClickListener() {
            public void handleClick(View v) {
                finish();
            }

            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().onClick(v);
                } catch (Throwable e) {
                }
                handleClick(v);
            }
        });
    }

    //初始化列表
    private void initListView() {
        headerView = new VideoTopicDetailHeaderView(this);  //头部Header

        // 录制的入口按钮
        recordButton = (ImageView) findViewById(R.id.o);
        recordButton.setOnClickListener(this);

        // The grid adapter gets the shared videos list; GridAdapterWrapper groups its items three
        // per list row and sends taps back to onVideoItemClick.
        adapter = new VideoGridAdapter(this);  //适配器
        adapter.setData(videos);

        headerAdapter = new GridAdapterWrapper<>(this, adapter);  //装饰模式的应用
        headerAdapter.setColumnCount(3);
        headerAdapter.setOnGridItemClickListener(this);

        // The wrapper is not set on the ListView here; handleSuccess installs it once the header
        // has a height.
        listView = getKGPullListDelegate().getListView();
        listView.setDivider(null);
        getKGPullListDelegate().getPullListView().setSlideHeaderBackground(R.drawable.a1g);
        getKGPullListDelegate().getPullListView().getSlideHeaderView().setSlideHeaderBackgroundHeight(1920);
        listView.setVerticalScrollBarEnabled(false);
        // Watches the end of a gesture to decide whether the header was pulled far enough to
        // refresh; returning false leaves scrolling and clicks to the list.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                try {
                    DataCollector.getInstance().onTouch(v, ev);
                } catch (Throwable e) {
                }
                final int action = ev.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    // The last finger lifted: check the pull.
                    case MotionEvent.ACTION_UP:
                        refreshIfPulled();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // For a move event the action carries no pointer index, so this records
                        // the id of pointer 0.
                        final int index = MotionEventCompat.getActionIndex(ev);
                        activePointerId = MotionEventCompat.getPointerId(ev, index);

                        // -1 Invalid value
                        if (activePointerId == -1) {
                            refreshIfPulled();
                        }
                        break;
                    }
                    // When the tracked finger lifts while others stay down, the pull is checked
                    // then instead of waiting for ACTION_UP.
                    case MotionEvent.ACTION_POINTER_UP:
                        int pointerIndex = MotionEventCompat.getActionIndex(ev);
                        int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                        if (pointerId == activePointerId) {
                            refreshIfPulled();
                        }
                        break;
                }
                return false;
            }
        });

        ListScrollHelper scrollSpyListener = new ListScrollHelper<>();

        scrollSpyListener.attach(listView);
        scrollSpyListener.setOnScrollChangedListener(new ListScrollHelper.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollState, int scrollDirection, int scrollY) {
                int titleArea = titleBarView.getMeasuredHeight();
                headerView.getGlobalVisibleRect(visibleRect);
                // Comparing this child's height with the header's tells whether the first visible
                // row is still the header.
                View view = listView.getChildAt(0);

                // Scrolling up shows the title once the header is scrolled away or is no taller
                // than the title bar. Scrolling down hides it again when the header is back and at
                // least that tall.
                if (scrollDirection == ListScrollHelper.DIRECTION_UP) {
                    if (view.getHeight() != headerView.getHeight()
                            || visibleRect.height() <= titleArea) {
                        setTitleBarExpanded(true);
                    }
                } else if (scrollDirection == ListScrollHelper.DIRECTION_DOWN) {
                    if (view.getHeight() == headerView.getHeight() && visibleRect.height() >= titleArea) {
                        setTitleBarExpanded(false);
                    }
                }

                // Idle ends a scroll. The browse depth is reported after 500 ms of rest, and
                // the auto refresh is rescheduled. Any other state counts as scrolling and holds
                // the refresh off.
                if (scrollState == ListScrollHelper.STATE_IDLE) {
                    isScrolling = false;
                    if (uiHandler != null) {
                        uiHandler.removeMessages(MSG_DRAG_OFFSET);
                        uiHandler.sendEmptyMessageDelayed(MSG_DRAG_OFFSET, 500);
                    }
                    //刷新
                    scheduleRefresh();
                } else {
                    isScrolling = true;
                    cancelRefresh();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int headerAndFooterSize = listView.getFooterViewsCount() + listView.getHeaderViewsCount();
                if (hasNextPage && headerAndFooterSize != totalItemCount) {
                    if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - headerAndFooterSize) * 2 / 3) {
                        loadMoreVideos();
                    }
                }
            }
        });
    }

    /**
     * Called when a gesture ends. Example: header resting at 600 px, bottom pulled to 700 px,
     * threshold 60 px; 100 > 60, so the header shows its progress and the topic reloads.
     */
    private void refreshIfPulled() {
        activePointerId = -1;
        int distance = headerView.getBottom() - headerHeight;
        if (distance > scrollThreshold) {
            headerView.setProgressShow(true);
            // Resetting the page also makes an in-flight loadMoreVideos discard its page and call
            // loadTopicDetail when it returns.
            pageIndex = 1;
            loadTopicDetail();
        }
    }

    //设置title是否展开
    private void setTitleBarExpanded(boolean expanded) {
        // Expanded gives a solid color bar with the title text; collapsed restores the drawable
        // background and hides the title. Loads collapse it, and the status screens expand it.
        if (expanded) {
            //显示title
            titleBarView.setBackgroundColor(getResources().getColor(R.color.guest_selector_bk_color));
            titleView.setTextColor(getResources().getColor(R.color.guest_title_select_white));
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleBarView.setBackgroundResource(R.drawable.a1g);
            titleView.setVisibility(View.GONE);
        }
    }

    // 加载头图
    private void loadHeaderImage(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The cover is fetched as a Bitmap and passed to blurHeaderImage; on failure the slide
        // header falls back to a plain color unless the activity is finishing.
        Glide.with(getActivity()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                if (resource != null) {
                    blurHeaderImage(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
                    getKGPullListDelegate().getPullListView().setSlideHeaderBackground(R.color.ah9);
                }
            }
        });
    }

    //模糊头图
    private void blurHeaderImage(final Bitmap bitmap) {
        // Nothing is blurred once the activity is finishing or when there is no bitmap.
        if (mContext == null || ((mContext instanceof Activity) && (((Activity) mContext).isFinishing()))
                || bitmap == null) {
            return;
        }

        // The blur runs on a background executor; the result is stored in blurredHeader and
        // applied through MSG_APPLY_BLURREDHEADER on the handler, which was created on the main
        // thread. If the blur throws, the header keeps its previous background.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    blurredHeader = BitmapBlur.blur(mContext, bitmap, 100);  //模糊
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(MSG_APPLY_BLURREDHEADER);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Runs on the main thread from the handler; the bitmap becomes the slide header background
     * unless onDestroy has already recycled it.
     */
    public void applyBlurredHeader() {
        if (blurredHeader != null && !blurredHeader.isRecycled()) {
            getKGPullListDelegate().getPullListView().setSlideHeaderBackground(blurredHeader);
        }
    }

    //显示录制入口按钮
    private void updateRecordEntry() {
        // Runs after each successful first-page load and on every RecordEntryConfigEvent, so the
        // show event is reported each time the entry is shown.
        if (recordButton != null) {
            if (ShortVideoHelper.getInstance().isRecordEntryEnabled()) {
                recordButton.setVisibility(View.VISIBLE);
                UmsReporter.onEvent(getActivity(), "fx3_short_video_rec_topic_show");
            } else {
                recordButton.setVisibility(View.GONE);
            }
        }
    }

    public void onClickImplOnVideoTopicDetailActivity(View view) {
        int i = view.getId();
        // Record entry: opens recording, then starts a quiet download and reports it with the
        // current task count when startQuietDownload returns true.
        if (i == R.id.o) {
            openRecord();
            if (DownloadManager.getInstance().startQuietDownload(10)) {
                String downloadCount = "" + DownloadManager.getInstance().getTaskCount();
                UmsReporter.onEventWithParams(getActivity(), "dk_quietdownload_start", "", "10", downloadCount);
            }
        } else if (i == R.id.rk) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                this.showLoading();
                this.loadTopicDetail();
            } else {
                FanxingToast.show(getActivity(), getActivity().getResources().getString(R.string.rg));
            }
        }
    }

    //录制
    private void openRecord() {
        // The topic name is taken from the title text, which after a status screen holds the
        // placeholder "话题" set there.
        final String topicId = this.topicId;
        String topicName = "";
        if (this.titleView != null) {
            topicName = this.titleView.getText().toString();
        }

        boolean available = ShortVideoHelper.getInstance().isRecordEnabled() && RecordHelper.isSupported();
        boolean enable = FanxingBootstrap.isConfigEnabled("shortvideo_record_enable")
                && FanxingBootstrap.isConfigEnabled("shortvideo_record_plugin_enable");
        // RecordHelper handles recording when it is enabled and supported, or when either config
        // switch is off; only when both switches are on and recording is unavailable does
        // ShortVideoEntry open its record page with the topic id and detail title.
        if (available || !enable) {
            RecordHelper.startRecord(getActivity(), "", "", "", "", topicName, topicId, 10, null);
        } else {
            Bundle args = new Bundle();
            String title = "";
            if (topicDetail != null && !TextUtils.isEmpty(topicDetail.title)) {
                title = topicDetail.title;
            }
            args.putString("topicId", topicId);//参数topicid
            args.putString("topicName", title);//参数topicname
            SvModule.Record.getInstance().setRecordComeFrom(4);
            ShortVideoEntry.startRecord(getActivity(), args, 5);//topic录制入口
        }
        // "1" marks the RecordHelper path taken because recording was available, "2" every other
        // case.
        UmsReporter.onEventWithParams(getActivity(), "fx3_short_video_rec_topic_pull", "", available ? "1" : "2", "");
        UmsReporter.onEvent(getActivity(), "fx3_short_video_rec_topic_click");
    }

    @Override
    public void onVideoItemClick(int view, int position) {
        // Position indexes the videos list; taps outside it are ignored.
        if (videos == null || videos.isEmpty() || position >= videos.size()) {
            return;
        }

        if (entranceFrom == 42) {
            UmsReporter.onEvent(getActivity(), "fx3_short_video_music_kan_topic_detail_play_click");
        }else if (entranceFrom == 43){
            UmsReporter.onEvent(getActivity(), "fx3_short_video_music_topic_detail_play_click");
        }

        // A copy is saved, so later loads that change videos do not change the list the player
        // received.
        ArrayList entityList = new ArrayList<>();
        entityList.addAll(videos);
        Bundle bundle = new Bundle();
        bundle.putInt("key.position", position);
        // Last page loaded, kept at least 1. Example: after page 1 with hasNext pageIndex is 2,
        // giving 1; after page 1 without hasNext pageIndex is 1, giving 0, which becomes 1.
        bundle.putInt("key.page.index", pageIndex - 1 < 1 ? 1 : pageIndex - 1);
        bundle.putString("key.topic.code", topicId);
        bundle.putInt("key.from", entranceFrom == 1 ? 28 : 5);
        PlayListHolder.save(bundle, entityList);
        //打开播放
        Intent intent = new Intent(this, ShortVideoPlayerActivity.class);
        intent.putExtras(bundle);
        ActivityStackHelper.getInstance();
        // If a player is already in the stack, CLEAR_TOP closes the activities above it instead of
        // stacking another player.
        if(ActivityStackHelper.isInStack(ShortVideoPlayerActivity.class,2)){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }

    private void loadTopicDetail() {
        // Every load, whether first, pull, retry or automatic, pushes the next auto refresh a full
        // interval ahead.
        scheduleRefresh();
        if (topicId == null || TextUtils.isEmpty(topicId)) {
            this.hideLoading();
            return;
        }
        // Offline with videos already shown, only a toast appears; with an empty grid the failure
        // status replaces it.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (headerRoot != null) {
                if (adapter != null && adapter.getCount() > 0) {
                    ToastUtil.show(getActivity(), R.string.rg);
                } else {
                    this.showLoadFailed();
                }
            }
            return;
        }

        // One flag covers both the first page and later pages, so only one request runs at a time.
        // A pull refresh made while the first page is loading is dropped; one made while a later
        // page is loading runs when that page returns.
        if (!loading) {
            loading = true;
            TopicDetailProtocol protocol = new TopicDetailProtocol(getActivity());
            protocol.requestTopicDetail(topicId, new ResponseCallback<VideoDetailListEntity>(VideoDetailListEntity.class) {
                public void success(Object o, long time) {
                    handleSuccess((VideoDetailListEntity)o, time);
                }

                public void handleSuccess(VideoDetailListEntity result, long responseTime) {
                    loading = false;
                    // loading is cleared before this check, so a result that arrives after
                    // finishing still frees the flag.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    headerView.setProgressShow(false);
                    hideLoading();
                    // An empty or missing first page shows the no-videos status instead of a grid.
                    if (result == null || result.videos == null
                            || result.videos.list == null || result.videos.list.isEmpty()) {
                        if (VideoTopicDetailActivity.this.headerRoot != null) {
                            showNoVideos();
                        }
                        return;
                    }

                    //topic的返回数据
                    VideoTopicEntity headerData = new VideoTopicEntity();

                    // '#' is stripped from the title; prepareShare adds its own '#' around it in
                    // the share text.
                    if (!TextUtils.isEmpty(result.title) && result.title.contains("#")) {
                        result.title = result.title.replaceAll("#", "");
                    }

                    topicDetail = result;   //topicDetailResult
                    titleView.setText(result.title);
                    headerData.id = result.id;
                    headerData.title = result.title;
                    headerData.mark = result.mark;
                    headerData.participants = result.participants;
                    headerData.originator = result.originator;
                    headerData.kugou_id = result.kugou_id;
                    headerData.user_id = result.user_id;
                    headerData.img = result.img;
                    headerData.link = result.link;
                    headerData.videos = result.videos.list;
                    hasNextPage = result.videos.hasNext;

                    if (headerView != null) {
                        // bind returns the height the header needs; the slide header, its default
                        // height and the grid adapter are set only on the first nonzero result, so
                        // the list stays without an adapter until then.
                        int headerHeight = headerView.bind(headerData);   //绑定数据
                        if (!headerInitialized && headerHeight != 0) {
                            headerInitialized = true;
                            getKGPullListDelegate().getPullListView().setSlideHeaderView(headerView);
                            getKGPullListDelegate().getPullListView().setDefaultSlideHeaderViewHeight(headerHeight);
                            listView.setAdapter(headerAdapter);
                        }
                        // Reread on every success, because the slide header's layout height is
                        // what refreshIfPulled measures against.
                        VideoTopicDetailActivity.this.headerHeight = getKGPullListDelegate()
                                .getPullListView().getSlideHeaderView().getLayoutParams().height;
                    }

                    // The cover comes from the first video's gif and is fetched only when that URL
                    // differs from the last one loaded.
                    if (headerData.videos != null && headerData.videos.size() >= 1
                            && headerData.videos.get(0) != null
                            && headerData.videos.get(0).gif != null
                            && !headerData.videos.get(0).gif.equals(lastGifUrl)) {
                        lastGifUrl = headerData.videos.get(0).gif;
                        loadHeaderImage(lastGifUrl);
                    }

                    // A first-page load replaces the whole list; pageIndex goes back to 1 and then
                    // to 2 if there is a next page.
                    videos.clear();
                    adapter.clearData();
                    pageIndex = 1;
                    List<VideoEntity> newVideos = result.videos.list;
                    videos.addAll(newVideos);

                    adapter.addData(videos);
                    adapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();

                    if (videos.isEmpty() && headerRoot != null) {
                        showNoVideos();
                    }
                    if (hasNextPage) {
                        pageIndex++;
                    }
                    setTitleBarExpanded(false);
                    getKGPullListDelegate().getPullListView().setVisibility(View.VISIBLE);
                    updateRecordEntry();
                    prepareShare(result);
                    // Reports browse depth 500 ms after the grid changes, replacing any report
                    // still queued.
                    if (uiHandler != null) {
                        uiHandler.removeMessages(MSG_DRAG_OFFSET);
                        uiHandler.sendEmptyMessageDelayed(MSG_DRAG_OFFSET, 500);
                    }
                }

                // With videos already shown a failure only toasts; on an empty grid this error
                // code shows showNetworkError's status and every other code shows the load-failed
                // status.
                public void fail(int errCode, String msg, ErrorInfo info) {
                    loading = false;
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    hideLoading();
                    if (headerRoot != null) {
                        if (adapter != null && adapter.getCount() > 0) {
                            ToastUtil.show(getActivity(), R.string.fy);
                        } else if (errCode == 1100008) {
                            showNetworkError();
                        } else {
                            showLoadFailed();
                        }
                    }
                }
            });
        }
    }

    public void onEventMainThread(FxFollowEvent event) {
        // Keeps the header's follow state in step with follow changes made elsewhere.
        headerView.setFollowState(event.followState);
    }

    private void prepareShare(final VideoDetailListEntity result) {
        if (!TextUtils.isEmpty(result.id)) {
            shareDelegate.setTopicId(result.id);
        }
        // Example: title "猫" gives "膜拜！#猫#这个创意超越了99%的短视频！"; without a title the '#' part is left
        // out.
        String title = "膜拜！";
        if (!TextUtils.isEmpty(result.title)) {
            title += "#" + result.title + "#";
        }
        title += "这个创意超越了99%的短视频！";
        shareDelegate.setTitle(title);

        if (!TextUtils.isEmpty(result.mark)) {
            String summary = result.mark;
            // Descriptions are cut to the first 30 UTF-16 chars, so a 45-char mark is shared as
            // its first 30.
            if (summary.length() > 30) {
                summary = summary.substring(0, 30);
            }
            shareDelegate.setDescription(summary);
        }

        // The share image is the first video's gif, the same URL used for the header cover.
        if (result.videos != null && result.videos.list != null && result.videos.list.size() > 0) {
            VideoEntity videos = result.videos.list.get(0);
            if (videos != null && !TextUtils.isEmpty(videos.gif)) {
                shareDelegate.setImageUrl(videos.gif);
            }
        }
    }

    private void loadMoreVideos() {
        // Returns without a request when there is no topic or no next page.
        if (topicId == null || TextUtils.isEmpty(topicId) || !hasNextPage) {
            hideLoading();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(getActivity(), R.string.rg);
            return;
        }

        if (!loading) {
            loading = true;
            // Captured so the callback can tell whether a pull refresh reset pageIndex while this
            // page was loading.
            final int requestPage = pageIndex;
            TopicDetailProtocol protocol = new TopicDetailProtocol(getActivity());
            protocol.requestVideoList(topicId, pageIndex, new ResponseCallback<VideoListEntity>(VideoListEntity.class) {
                public void success(Object o, long time) {
                    handleSuccess((VideoListEntity)o, time);
                }

                public void handleSuccess(VideoListEntity result, long responseTime) {
                    loading = false;
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // A pull refresh reset the page index while this page loaded; it runs now.
                    if (pageIndex != requestPage) {
                        loadTopicDetail();
                        return;
                    }
                    hideLoading();
                    if (result == null || result.list == null || result.list.isEmpty()) {
                        return;
                    }

                    hasNextPage = result.hasNext;
                    List<VideoEntity> newVideos = result.list;

                    // Drops incoming videos whose id is already listed. Example: existing ids {a,
                    // b} and a page [b, c] append only [c]. The response's own list is modified in
                    // place.
                    HashSet ids = new HashSet<>();
                    for (VideoEntity item : videos) {
                        if (item != null) {
                            ids.add(item.id);
                        }
                    }
                    Iterator<VideoEntity> iterator = newVideos.iterator();
                    while (iterator.hasNext()) {
                        VideoEntity item = iterator.next();
                        if (item != null && ids.contains(item.id)) {
                            iterator.remove();
                        }
                    }

                    videos.addAll(newVideos);
                    // Only the new items go to the adapter, while videos gains the same items, so
                    // the two stay in step.
                    adapter.addData(newVideos);
                    adapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();

                    // videos cannot become empty by appending, so this shows nothing after an
                    // append.
                    if (videos.isEmpty() && headerRoot != null) {
                        showNoVideos();
                    }
                    // pageIndex advances only when the server reports another page, so a final
                    // page leaves it pointing at that page.
                    if (hasNextPage) {
                        pageIndex++;
                    }
                    if (uiHandler != null) {
                        uiHandler.removeMessages(MSG_DRAG_OFFSET);
                        uiHandler.sendEmptyMessageDelayed(MSG_DRAG_OFFSET, 500);
                    }
                }

                public void fail(int errCode, String msg, ErrorInfo info) {
                    // The toast is shown before the finishing check, so it can appear while the
                    // activity is closing.
                    loading = false;
                    ToastUtil.show(getActivity(), R.string.fy);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    hideLoading();
                }
            });
        }
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Used by showStatus: hides the loading view and shows the status view.
     */
    private void showContent() {
        loadingView.setVisibility(View.GONE);
        topicInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading view and hides the status view, as on the first load and on a retry tap.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        topicInfoView.setVisibility(View.GONE);
    }

    private void showStatus() {
        showContent();
        statusImage.setImageDrawable(statusDrawable);
        statusText.setText(statusMessage + statusSuffix);
        statusImage.setVisibility(View.VISIBLE);
    }

    /**
     * The list is hidden and the expanded title bar shows the placeholder title above the status
     * view.
     */
    private void showNoVideos() {
        getKGPullListDelegate().getPullListView().setVisibility(View.GONE);
        titleView.setText("话题");
        setTitleBarExpanded(true);
        headerView.setProgressShow(false);
        statusMessage = "暂无作品";
        statusDrawable = getResources().getDrawable(R.drawable.afx);
        showStatus();
        actionButton.setVisibility(View.GONE);
    }

    /**
     * The tappable status view here invites a retry, which reaches
     * onClickImplOnVideoTopicDetailActivity.
     */
    private void showLoadFailed() {
        getKGPullListDelegate().getPullListView().setVisibility(View.GONE);
        titleView.setText("话题");
        setTitleBarExpanded(true);
        headerView.setProgressShow(false);
        statusMessage = "加载失败，轻触屏幕重试";
        statusDrawable = getResources().getDrawable(R.drawable.ajo);
        actionButton.setVisibility(View.GONE);
        showStatus();
    }

    /**
     * Same layout as showLoadFailed with a string resource message; it leaves actionButton as it
     * was, which only initHeaderViews sets.
     */
    private void showNetworkError() {
        getKGPullListDelegate().getPullListView().setVisibility(View.GONE);
        titleView.setText("话题");
        setTitleBarExpanded(true);
        headerView.setProgressShow(false);
        statusMessage = getString(R.string.st);
        statusDrawable = getResources().getDrawable(R.drawable.ah0);
        showStatus();
    }

    //上报浏览深度
    private void reportBrowseDepth() {
        // Reports how far down the grid the user got, after scrolling stops or new data arrives.
        if (listView == null || adapter == null) {
            return;
        }
        int count = adapter.getCount();   //总条数
        if (count == 0) {
            return;
        }

        // Row position times three approximates the items seen up to that row, capped at the
        // adapter's count. Example: 30 items and last visible position 4 report 12; position 12
        // would give 36, so 30 is reported.
        int pos = listView.getLastVisiblePosition(); //最后可见的item下标
        if (pos * 3 <= count) {
            count = pos * 3;
        }
        UmsReporter.onEventWithParams(getActivity(), "fx_short_video_topic_detail_browse_depth", "1", String.valueOf(count), "" + entranceFrom);
    }

    /**
     * Also the handler's refresh path, which zeros lastRefreshTime first so this always reloads.
     */
    private void refreshOnResume() {
        if (isRefreshDue()) {
            loadTopicDetail();
        } else {
            scheduleRefresh();
        }
    }

    //计算自动刷新时间是否到达，
    public boolean isRefreshDue() {
        return lastRefreshTime == 0 || SystemClock.elapsedRealtime() - lastRefreshTime > FanxingBootstrap.getRefreshInterval();
    }

    //启动delay消息
    private void scheduleRefresh() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH);
            uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, FanxingBootstrap.getRefreshInterval());
        }
    }

    //取消循环消息
    private void cancelRefresh() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * Forwards results to the QQ SDK when the share chain has a QQ handler, so a QQ share started
     * from this page gets its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDelegate != null && shareDelegate.getShareModuleController() != null && shareDelegate.getShareModuleController().getShareModule() != null && shareDelegate.getShareModuleController().getShareModule().getQQHandler() != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareDelegate.getShareModuleController().getShareModule().getQQHandler());
        }
    }

    /**
     * Re-evaluates whether the record entry is shown when its configuration changes.
     */
    public void onEventMainThread(RecordEntryConfigEvent event) {
        this.updateRecordEntry();
    }

    /**
     * Click listener shared by the record button and the status view; click collection failures
     * are swallowed before dispatch.
     */
    @Override
    public void onClick(View v) {
        try {
            DataCollector.getInstance().onClick(v);
        } catch (Throwable e) {
        }
        this.onClickImplOnVideoTopicDetailActivity(v);
    }

}
