/*
 * Shows a paged, pull-to-refresh list of video topics, each holding videos, and opens a topic's
 * detail page or a player seeded with that topic's videos. Pages come from TopicListRequest in
 * groups of 20: the first page replaces the list, and later pages are appended with topics whose
 * id is already shown removed. A Handler message re-checks freshness after the bootstrap refresh
 * interval, and pauseTime records when the list was last left. Together they force a first-page
 * reload once the list is stale, but never while the user is scrolling. Lifecycle callbacks also
 * report show and stay durations and pass resume and pause events to the shared player and
 * download managers.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.base.page.PageId;
import com.zaltatro.common.utils.ListViewUtils;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.livelist.VideoPlayLauncher;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.ShortVideoPlayerManager;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.base.ListStateView;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.topic.adapter.VideoTopicAdapter;
import com.zaltatro.shortvideoplay.shortvideo.topic.protocol.TopicListRequest;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoTopicEntity;
import com.zaltatro.shortvideoplay.slide.SvDelegateSwipeBackActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@PageId(id = 274618767)
public class VideoTopicListActivity extends SvDelegateSwipeBackActivity
        implements VideoTopicAdapter.OnItemClickListener {
    /**
     * The same list object is handed to the adapter in initListView, so topics and
     * topicAdapter.getItems() start out as one list.
     */
    private List<VideoTopicEntity> topics;
    private PullToRefreshListView refreshListView;
    private VideoTopicAdapter topicAdapter;
    private ListStateView<VideoTopicEntity> loadStateHelper;
    private TopicListRequest topicRequest;
    /**
     * Set while a request is in flight so scroll-triggered loads do not stack. It is cleared at
     * the start of both callbacks, before the finishing check, so it never stays set.
     */
    private boolean isLoading;
    private final int startPage;
    /**
     * Next page to request. It is reset to startPage for any refresh and incremented after each
     * successful response, including an empty one.
     */
    private int page;
    /**
     * Server flag from the last success. Scroll-triggered paging happens only while it is true.
     */
    private boolean hasMore;
    private boolean isScrolling;
    private int entranceFrom;//进入来源
    private int advertisFrom;
    private long startTime;
    private long resumeTime;
    /**
     * Zero means the list counts as stale, so the next freshness check reloads page one.
     */
    private long pauseTime;
    private ActivityHandler handler;

    public VideoTopicListActivity() {
        topics = new ArrayList<>();
        startPage = 1;
        page = startPage;
        hasMore = false;
        isScrolling = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l);
        entranceFrom = getIntent().getIntExtra("KEY_ENTRANCE_FROM", 0);
        advertisFrom = getIntent().getIntExtra("KEY_ADVERTIS_FROM", -1);
        initActionBar();
        initListView();
        initLoadStateHelper();
        // loadTopics runs before handler is created below, so its scheduleTimeout call finds a
        // null handler and posts nothing for this first load.
        page = startPage;
        loadTopics();

        handler = new ActivityHandler(this);
        startTime = SystemClock.elapsedRealtime();
        resumeTime = SystemClock.elapsedRealtime();
        // These entrance values report a different show event name from all other entrances.
        if (entranceFrom == 14
                || entranceFrom == 25
                || entranceFrom == 26
                || entranceFrom == 28
                || entranceFrom == 27) {
            UmsReporter.onEvent(this, "fx_sv_ting_topic_list_show", "1",
                    entranceFrom + "", "");
        } else {
            UmsReporter.onEvent(this, "fx_short_video_topic_list_show", "1",
                    entranceFrom + "", "");
        }

        // Stamping pauseTime here makes the first onResume see a fresh list. checkRefreshOnResume
        // then only arms the timer, and the load just started is not repeated.
        pauseTime = SystemClock.elapsedRealtime();

        FanxingBootstrap.runAfterInit(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                // The bootstrap may run this later, so the player manager is not set up for an
                // activity that is already finishing.
                if (!isFinishing()) {
                    ShortVideoPlayerManager.init(VideoTopicListActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
        checkRefreshOnResume();


        if (getIntent() != null) {
            // Only the two known sources change the download source, to 1 or 2. Any other value
            // leaves it as it was.
            int from = getIntent().getIntExtra("KEY_ADVERTIS_FROM", -1);
            if (from == Source.URI_FLASH.getValue()) {
                DownloadManager.getInstance().setSource(1);
            } else if (from == Source.URI_BANNER.getValue()) {
                DownloadManager.getInstance().setSource(2);
            }
        }

        if (ShortVideoHelper.getInstance().isDownloadGuideEnabled()) {
            DownloadManager.getInstance().showGuide(this, 3);
        }


        ShortVideoPlayerManager.onResume(this, 12);

    }

    @Override
    protected void onPause() {
        super.onPause();
        reportShowTime();
        // Pauses shorter than 400 ms after a resume keep the older pauseTime, so a brief resume
        // does not make a stale list look fresh.
        if (SystemClock.elapsedRealtime() - resumeTime >= 400) {
            pauseTime = SystemClock.elapsedRealtime();
        }
        cancelTimeout();

        ShortVideoPlayerManager.onPause(12);
        DownloadManager.getInstance().dismissGuide(this);
    }

    @Override
    protected void onStop() {
        reportStayTime();
        // Unlike onPause, this always stamps the time, so staleness after the activity is hidden
        // is measured from the stop.
        pauseTime = SystemClock.elapsedRealtime();
        cancelTimeout();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears pending refresh messages so none reach an activity that is being torn down.
            handler.removeCallbacksAndMessages(null);
        }
        ShortVideoPlayerManager.release();
        DownloadManager.getInstance().release();
        super.onDestroy();
    }

    private void reportShowTime() {
        // Measures only the current resume session. For example, a resume followed by a pause 2500
        // ms later reports "2500", and sessions of 300 ms or less are not reported.
        long resumeDuration = SystemClock.elapsedRealtime() - resumeTime;
        if (resumeDuration > 300) {
            UmsReporter.onEvent(getActivity(), "fx_short_video_topic_list_show_time",
                    "1",
                    String.valueOf(resumeDuration),
                    entranceFrom + "");
        }
    }

    private void reportStayTime() {
        // Measured from startTime set in onCreate, so it covers every session since the activity
        // was created, not just the last one.
        long stayDuration = SystemClock.elapsedRealtime() - startTime;
        if (stayDuration > 300) {
            UmsReporter.onEvent(getActivity(), "fx_short_video_topic_list_stay_time",
                    "1",
                    String.valueOf(stayDuration),
                    entranceFrom + "");
        }
    }

    private void initActionBar() {
        initTitleBar();
        getTitleBar().setBackVisible(false);
        getTitleBar().setTitle("话题");
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.a3);
        refreshListView.setLoadingLayoutMode(PullToRefreshBase.AnimationStyle.b);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle re-arms the refresh timer and any scrolling cancels it, so a reload never
                // replaces the list during a scroll.
                if (scrollState == SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    scheduleTimeout();
                } else {
                    isScrolling = true;
                    cancelTimeout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Prefetches when the last visible row is within ten of the end. For example, with
                // total 20, first 8 and visible 5, 13 > 10 triggers a load. Repeated calls are
                // absorbed by the isLoading guard.
                if (firstVisibleItem + visibleItemCount > totalItemCount - 10 && hasMore) {
                    loadTopics();
                }
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page also makes an in-flight later-page response discard itself and
                // reload page one (see requestPage in loadTopics).
                page = startPage;
                loadTopics();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        ViewCompat.setOverScrollMode(refreshListView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);
        topicAdapter = new VideoTopicAdapter(this, this);
        topicAdapter.setItems(topics);
        refreshListView.setAdapter(topicAdapter);
        ListViewUtils.applyDefaultStyle(refreshListView.getRefreshableView());
    }

    private void initLoadStateHelper() {
        loadStateHelper = new ListStateView<VideoTopicEntity>(getActivity(), refreshListView) {

            @Override
            public void onRetry() {
                // The toast only informs. loadTopics still runs and, with no network, puts the
                // error state back itself.
                if (!NetworkUtils.isNetworkAvailable(VideoTopicListActivity.this)) {
                    FanxingToast.show(VideoTopicListActivity.this,
                            VideoTopicListActivity.this.getResources().getString(2131429796));
                }
                page = startPage;
                loadTopics();
            }
        };
        // Gives the state view the adapter's live list, so it sees the same items the adapter
        // shows.
        loadStateHelper.setItems(topicAdapter.getItems());
    }

    @Override
    public void onTopicClick(VideoTopicEntity entity, int position) {
        // Drops clicks that AppStateChecker rejects, for example rapid repeats, before any report
        // or navigation.
        if (!AppStateChecker.isClickAllowed()) {
            return;
        }

        //1、话题列表界面，点击列表中的“话题”
        UmsReporter.onEvent(this, "fx_short_video_topic_list_enter_topic_detail ", null, entity.id, "");
        VideoTopicDetailActivity.startWithEntrance(this, entity.id, entranceFrom);
    }

    @Override
    public void onVideoClick(VideoEntity entity, int position) {
        if (!AppStateChecker.isClickAllowed()) {
            return;
        }

        //收集相同话题的作品
        ArrayList<OpusInfo> videos = collectTopicVideos(topicAdapter.getItems(), entity.getTopic_id());
        int index = 0;
        //找到视频所在的位置
        for (; index < videos.size(); index++) {
            OpusInfo opusInfo = videos.get(index);
            if (entity.id != null && entity.id.equals(opusInfo.id)) {
                break;
            }
        }
        //重置位置
        if (index >= videos.size()) {
            index = 0;
        }

        //2、话题列表界面，点击列表中的“视频”
        UmsReporter.onEvent(this, "fx_short_video_topic_list_enter_video_play", null, entity.getTopic_id(), "");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key.videos.list", videos);
        bundle.putInt("key.position", index);
        // Page index 0 and the topic code go to the player together with the list and position.
        bundle.putInt("key.page.index", 0);
        bundle.putInt("key.from", 45);
        bundle.putString("key.topic.code", entity.getTopic_id());
        VideoPlayLauncher.start(this, bundle);
    }

    /**
     * 收集相同话题的作品
     */
    private ArrayList<OpusInfo> collectTopicVideos(List<VideoTopicEntity> sourceTopics, String topicId) {
        ArrayList<OpusInfo> result = new ArrayList<>();
        for (VideoTopicEntity videoTopicEntity : sourceTopics) {
            if (videoTopicEntity.videos != null) {
                for (VideoEntity videoEntity : videoTopicEntity.videos) {
                    // Videos with an empty topic id are skipped even when topicId is itself empty.
                    // Adding a VideoEntity to a list of OpusInfo means it is an OpusInfo subtype.
                    if (!TextUtils.isEmpty(videoEntity.getTopic_id())
                            && videoEntity.getTopic_id().equals(topicId)) {
                        result.add(videoEntity);
                    }
                }
            }
        }
        return result;
    }

    private void loadTopics() {
        // The freshness timer is re-armed on every attempt, including the early returns below.
        scheduleTimeout();
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            if (loadStateHelper != null) {
                // With no network, an empty list shows the load error, and a non-empty list keeps
                // its rows with the no-more-data footer.
                if (isTopicListEmpty()) {
                    loadStateHelper.onLoadError();
                } else {
                    loadStateHelper.onNoMoreData();
                }
            }
            return;
        }

        if (isLoading) {
            return;
        }

        isLoading = true;
        Type type = new TypeToken<List<VideoTopicEntity>>() {
        }.getType();

        if (topicRequest == null) {
            topicRequest = new TopicListRequest(getActivity());
        }
        // Captured so the callback can tell whether a refresh reset page while this request was
        // running.
        final int requestPage = page;

        topicRequest.request(true, page, 20, new PageProtocolResponse<VideoTopicEntity>(VideoTopicEntity.class, type) {
            @Override
            public void onCache(List<VideoTopicEntity> cacheList) {
            }

            @Override
            public void onSuccess(boolean hasMore, List<VideoTopicEntity> eps) {
                isLoading = false;
                if (mActivity == null || mActivity.isFinishing() || VideoTopicListActivity.this.isDestroyed()) {
                    return;
                }
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // A mismatch means page was reset to startPage after this request started. The
                // stale result is dropped and page one is fetched instead. isLoading is already
                // false, so that call goes through.
                if (page != requestPage) {
                    loadTopics();
                    return;
                }
                VideoTopicListActivity.this.hasMore = hasMore;
                int currentPage = page;
                page++;
                // An empty response adds nothing. The empty hint appears only when the list is
                // empty and this was the first page.
                if (eps == null || eps.isEmpty()) {
                    if (isTopicListEmpty()) {
                        if (currentPage == startPage && loadStateHelper != null) {
                            loadStateHelper.showEmptyHint();
                        }
                    }
                } else {
                    if (currentPage == startPage) {
                        // A first-page result replaces the whole list, which is how pull-down and
                        // timed refreshes discard older pages.
                        topicAdapter.clear();
                        topicAdapter.setItems(eps);
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        // Drops incoming topics whose id is already shown. For example, with shown
                        // ids {a, b} and a response [b, c], only c is appended.
                        Set<String> idSet = new HashSet<>();

                        if (topicAdapter != null) {
                            List<VideoTopicEntity> topicEntities = topicAdapter.getItems();
                            for (VideoTopicEntity topicEntity : topicEntities) {
                                if (topicEntity != null) {
                                    idSet.add(topicEntity.id);
                                }
                            }

                            Iterator<VideoTopicEntity> iterator = eps.iterator();
                            while (iterator.hasNext()) {
                                VideoTopicEntity topicEntity = iterator.next();
                                if (topicEntity != null && idSet.contains(topicEntity.id)) {
                                    iterator.remove();
                                }
                            }
                            topicAdapter.addItems(eps);
                            topicAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void fail(int errCode, String errMsg, ErrorInfo errorInfo) {
                isLoading = false;
                if (mActivity == null || mActivity.isFinishing() || VideoTopicListActivity.this.isDestroyed()) {
                    return;
                }
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (loadStateHelper != null) {
                    if (isTopicListEmpty()) {
                        // With an empty list, code 1100008 selects the no-data state and every
                        // other code selects the refresh error. A non-empty list keeps its rows
                        // and only shows the footer.
                        if (errCode == 1111016) {
                            loadStateHelper.onRefreshError();
                        } else if (errCode == 1100008) {
                            loadStateHelper.onNoDataError();
                        } else {
                            loadStateHelper.onRefreshError();
                        }
                    } else {
                        loadStateHelper.onNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * @return 话题列表是否空
     */
    private boolean isTopicListEmpty() {
        return topicAdapter == null || topicAdapter.getItems().isEmpty();
    }

    /**
     * Holds the activity weakly, so a delayed message does not keep a destroyed activity
     * reachable. Messages arriving after it is collected are ignored.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<VideoTopicListActivity> activityRef;

        public ActivityHandler(VideoTopicListActivity activity) {
            activityRef = new WeakReference<VideoTopicListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            VideoTopicListActivity activity = activityRef.get();
            switch (msg.what) {
                case 103:
                    // While scrolling, the message is ignored, and the idle scroll state re-arms
                    // it. Otherwise pauseTime is zeroed, which forces checkRefreshOnResume to
                    // reload page one.
                    if (!activity.isScrolling) {
                        removeMessages(103);
                        activity.pauseTime = 0;
                        activity.checkRefreshOnResume();
                    }
                    break;
            }
        }
    }

    /**
     * Either reloads now or waits one more refresh interval. loadTopics re-arms the timer too, so
     * while the list is shown a reload recurs about once per interval.
     */
    private void checkRefreshOnResume() {
        //检测是否需要刷新
        if (isRefreshExpired()) {
            page = startPage;
            loadTopics();
        } else {
            scheduleTimeout();
        }
    }

    public boolean isRefreshExpired() {
        // For example, with a 60000 ms interval, a list left 90000 ms ago is stale, and one left
        // 30000 ms ago is not.
        return (pauseTime == 0
                || (SystemClock.elapsedRealtime() - pauseTime)
                > FanxingBootstrap.getRefreshInterval());
    }

    private void scheduleTimeout() {
        if (handler != null) {
            // Removing first keeps at most one pending refresh message, so each call restarts the
            // full interval.
            handler.removeMessages(103);
            handler.sendEmptyMessageDelayed(103,
                    FanxingBootstrap.getRefreshInterval());
        }
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeMessages(103);
        }
    }
}
