/*
 * Shows a paged, pull-to-refresh list of video topics fetched 20 per page through
 * TopicListRequest, and opens either a topic's detail screen or a player seeded with the clicked
 * topic's videos. Every fetch goes through loadData, which stops when there is no network or a
 * request is already running. Its callback either replaces the list on page 1 or appends new
 * topics with duplicates removed, then advances pageIndex. A weak-referenced handler posts a
 * delayed staleness check that reloads from page 1 once the refresh interval passes; it is
 * cancelled while scrolling and on pause or stop. Lifecycle callbacks also report show-time and
 * stay-time events.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.annotation.PageId;
import com.zaltatro.common.utils.ListViewUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.core.common.utils.NetworkUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.livelist.ShortVideoPlayLauncher;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.ktv.android.common.widget.ScrollableHelper;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.base.ListStateView;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.topic.adapter.VideoTopicAdapter;
import com.zaltatro.shortvideoplay.shortvideo.topic.protocol.TopicListRequest;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoTopicEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@PageId(id = 791413145)
public class VideoTopicListFragment extends DelegateFragment implements ScrollableHelper.ScrollableContainer,
        VideoTopicAdapter.OnItemClickListener {
    /**
     * Message code for the delayed staleness check; it serves only as the what field in
     * RefreshHandler, where it is the only case.
     */
    private static final int SCROLL_CHECK_DELAY = 103;
    private PullToRefreshListView refreshListView;
    private VideoTopicAdapter adapter;
    private List<VideoTopicEntity> topicList = new ArrayList<>();
    private ListStateView<VideoTopicEntity> stateHelper;
    private TopicListRequest request;
    private boolean loading;
    private final int initialPage = 1;
    /**
     * Next page to request; it is advanced only after a successful response, and reset to
     * initialPage by pull-down, retry and stale reloads.
     */
    private int pageIndex = initialPage;
    /**
     * Taken from the server's hasPage flag; while false, scrolling near the end never asks for
     * another page.
     */
    private boolean hasMore = false;
    private int entranceFrom;
    private long viewCreatedTime;
    private long resumeTime;
    /**
     * Reference point for isStale; zero is a sentinel that makes isStale return true, which the
     * handler uses to force a reload.
     */
    private long pauseTime;
    private boolean scrolling = false;
    /**
     * Makes sure recordShowTime reports at most once per resume, even though both onPause and
     * onStop call it.
     */
    private boolean showTimeReported = false;
    private RefreshHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_topic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        initEmptyView();

        // Only the instance created in onViewCreated keeps a handler. This first loadData runs
        // before that handler exists, so it schedules no staleness check.
        pageIndex = initialPage;
        loadData();

        handler = new RefreshHandler(this);

        viewCreatedTime = SystemClock.elapsedRealtime();
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without this key, entranceFrom stays 0.
            entranceFrom = bundle.getInt("KEY_ENTRANCE_FROM", 0);
        }
        // The entrance values 14, 25, 26, 27 and 28 report under one event name; every other value
        // reports under the other name.
        if (entranceFrom == 14 || entranceFrom == 25 || entranceFrom == 26 || entranceFrom == 28 || entranceFrom == 27) {
            UmsReporter.onEventWithParams(getActivity(), "fx_sv_ting_topic_list_show", "1", entranceFrom + "", "");
        } else {
            UmsReporter.onEventWithParams(getActivity(), "fx_short_video_topic_list_show", "1", entranceFrom + "", "");
        }

        // Starting the pause clock here lets the first onResume find the data fresh. It then only
        // schedules a check instead of reloading on top of the load that onViewCreated already
        // started.
        pauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeTime = SystemClock.elapsedRealtime();
        // Re-arms the once-per-resume show-time report.
        showTimeReported = false;

        refreshIfStale();
    }

    @Override
    public void onPause() {
        super.onPause();

        recordShowTime();

        // Visits shorter than 400 ms leave the earlier pauseTime in place, so staleness keeps
        // being measured from before that brief resume.
        if (SystemClock.elapsedRealtime() - resumeTime >= 400) {
            pauseTime = SystemClock.elapsedRealtime();
        }

        cancelStaleCheck();
    }

    @Override
    public void onStop() {
        recordShowTime();
        recordStayTime();

        // Unlike onPause, stopping always restarts the staleness clock.
        pauseTime = SystemClock.elapsedRealtime();

        cancelStaleCheck();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears any pending staleness check so it cannot fire after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    private void recordShowTime() {
        if (showTimeReported) {
            return;
        }
        showTimeReported = true;
        long showTime = SystemClock.elapsedRealtime() - resumeTime;
        // Views of 300 ms or less are not reported; for example, resuming at 10 000 ms and pausing
        // at 10 250 ms sends nothing.
        if (showTime > 300) {
            UmsReporter.onEventWithParams(getActivity(), "fx_short_video_topic_list_show_time", "1", String.valueOf(showTime),
                    entranceFrom + "");
        }
    }

    private void recordStayTime() {
        // Measured from view creation rather than from resume, so it covers every resume/pause
        // cycle since the view was built; it is reported on each stop.
        long stayTime = SystemClock.elapsedRealtime() - viewCreatedTime;
        if (stayTime > 300) {
            UmsReporter.onEventWithParams(getActivity(), "fx_short_video_topic_list_stay_time", "1", String.valueOf(stayTime),
                    entranceFrom + "");
        }
    }

    private void initViews(View view) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.topic_list_view);
        // Entrance 43 turns pull-to-refresh off. The success and fail callbacks reapply the same
        // choice after each load.
        if (entranceFrom == 43) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    // Each time scrolling stops, the refresh timer restarts from the full
                    // interval, so a list the user keeps scrolling is not reloaded under them.
                    VideoTopicListFragment.this.scheduleStaleCheck();
                } else {
                    scrolling = true;
                    VideoTopicListFragment.this.cancelStaleCheck();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page when close to the end of the list
                if (firstVisibleItem + visibleItemCount > totalItemCount - 10) {
                    if (hasMore) {
                        loadData();
                    }
                }
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = initialPage;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        ViewCompat.setOverScrollMode(refreshListView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);
        adapter = new VideoTopicAdapter(getActivity(), this);
        adapter.setItems(topicList);
        refreshListView.setAdapter(adapter);
        ListViewUtil.setupListView((ListView) refreshListView.getRefreshableView());
    }

    private void initEmptyView() {
        stateHelper = new ListStateView<VideoTopicEntity>(getActivity(), refreshListView) {
            @Override
            public void onRetry() {
                pageIndex = initialPage;
                loadData();
            }
        };
        stateHelper.setItems(adapter.getItems());
        stateHelper.getRetryButton().setVisibility(View.GONE);
    }

    @Override
    public void onTopicClick(VideoTopicEntity entity, int position) {
        // Navigation happens only when AppStateChecker.isReady() is true or the fragment is not
        // marked user-visible.
        if (AppStateChecker.isReady() || !getUserVisibleHint()) {
            VideoTopicDetailActivity.startWithEntrance(getActivity(), entity.id, entranceFrom);
        }
    }

    @Override
    public void onVideoClick(VideoEntity videoItem, int position) {
        if (AppStateChecker.isReady() || !getUserVisibleHint()) {
            if (entranceFrom == 42) {
                UmsReporter.onEvent(getActivity(), "fx3_short_video_music_kan_topic_play_click");
            } else if (entranceFrom == 43) {
                UmsReporter.onEvent(getActivity(), "fx3_short_video_music_topic_play_click");
            }

            ArrayList<OpusInfo> videoList;
            // Gathers, across every loaded topic, the videos that share the clicked video's topic
            // id, so the player can page through them in list order.
            videoList = filterOpusByTopic(adapter.getItems(), videoItem.getTopic_id());

            // Stays 0 when the clicked video has a null id or no entry in the gathered list has a
            // matching id; then playback starts at the first video.
            int initPosition = 0;
            OpusInfo opusInfo;
            for (int i = 0; i < videoList.size(); i++) {
                opusInfo = videoList.get(i);
                if (videoItem.id != null && videoItem.id.equals(opusInfo.id)) {
                    initPosition = i;
                    break;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("key.videos.list", videoList);
            bundle.putInt("key.position", initPosition);
            bundle.putInt("key.page.index", 0);
            bundle.putInt("key.from", 48);
            bundle.putString("key.topic.code", videoItem.getTopic_id());
            ShortVideoPlayLauncher.startPlay(this, bundle);
        }
    }

    private ArrayList<OpusInfo> filterOpusByTopic(List<VideoTopicEntity> topicList, String topicCode) {
        ArrayList<OpusInfo> result = new ArrayList<OpusInfo>();
        for (VideoTopicEntity entity : topicList) {
            if (entity.videos != null) {
                for (VideoEntity videoItem : entity.videos) {
                    if (!TextUtils.isEmpty(videoItem.getTopic_id()) && videoItem.getTopic_id().equals(topicCode)) {
                        // VideoEntity is added straight into an OpusInfo list, so it is an
                        // OpusInfo subtype. Entries with an empty topic id are skipped, and topics
                        // with null videos contribute nothing.
                        result.add(videoItem);
                    }
                }
            }
        }
        return result;
    }

    private void loadData() {
        // Restarts the staleness timer on every call, including calls that return early for no
        // network or an in-flight request.
        scheduleStaleCheck();

        // With no network, the spinner is stopped and a toast is shown. The error state appears
        // only when nothing is displayed yet. loading is never set, so a later call can retry at
        // once.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
            ToastUtil.showToast(getActivity().getString(2131429796));
            if (isListEmpty() && stateHelper != null) {
                stateHelper.onLoadError();
                stateHelper.getRetryButton().setVisibility(View.GONE);
                stateHelper.getMessageText().setText("加载失败，轻触屏幕重试");
            }
            return;
        }

        // Only one request runs at a time; the flag is cleared by both onPageSuccess and fail.
        if (loading) {
            return;
        }
        loading = true;

        final Type type = new TypeToken<List<VideoTopicEntity>>() {
        }.getType();

        if (request == null) {
            request = new TopicListRequest(getActivity());
        }
        // Remembers which page this request asked for, so the callback can tell whether pageIndex
        // was reset while the request ran.
        final int requestPage = pageIndex;
        request.fetch(true, pageIndex, 20, new PageProtocolResponse<VideoTopicEntity>(VideoTopicEntity.class, type) {
            @Override
            public void onSuccess(List<VideoTopicEntity> list) {

            }

            @Override
            public void onPageSuccess(boolean hasPage, List<VideoTopicEntity> list) {
                loading = false;
                // Replies that arrive after the activity is gone or finishing are dropped; loading
                // is cleared first so later calls are not blocked.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The page index was reset while this request ran; load page 1 instead.
                if (requestPage != pageIndex) {
                    loadData();
                    return;
                }

                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();

                    if (entranceFrom == 43) {
                        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }

                hasMore = hasPage;

                // Uses the old value for this response and moves pageIndex to the next page; page
                // 1 leaves pageIndex at 2. This happens even when the list comes back empty.
                int page = pageIndex++;

                if (list != null && !list.isEmpty()) {
                    stateHelper.refreshState();

                    // Page 1 replaces the whole list, which is how pull-down and stale reloads
                    // refresh the content.
                    if (page == initialPage) {
                        adapter.clearItems();
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Topics whose id already appears on screen are removed from the incoming
                        // page before it is appended; null entries are kept. If every topic is a
                        // duplicate, an empty list is appended.
                        Set<String> idSet = new HashSet<String>();
                        if (adapter == null) {
                            return;
                        }

                        // Drop topics already shown on earlier pages
                        List<VideoTopicEntity> eList = adapter.getItems();
                        for (VideoTopicEntity e : eList) {
                            if (e != null) {
                                idSet.add(e.id);
                            }
                        }

                        Iterator<VideoTopicEntity> it = list.iterator();
                        while (it.hasNext()) {
                            VideoTopicEntity e = it.next();
                            if (e != null && idSet.contains(e.id)) {
                                it.remove();
                            }
                        }

                        adapter.appendItems(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty response shows the empty hint only on page 1 with nothing
                    // displayed; an empty later page leaves the list as it is.
                    if (isListEmpty() && page == initialPage) {
                        if (stateHelper != null) {
                            stateHelper.showEmptyHint();
                        }
                    }
                }
            }

            @Override
            public void fail(int err, String msg, ErrorInfo error) {
                loading = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                    if (entranceFrom == 43) {
                        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }

                if (stateHelper != null) {
                    // Error states replace the list only when it is empty. Code 1100008 selects
                    // the no-data state, while 1111016 and every other code select the
                    // refresh-error state. A failure with items already shown marks the list as
                    // having no more data.
                    if (isListEmpty()) {
                        if (err == 1111016) {
                            stateHelper.onRefreshError();
                        } else if (err == 1100008) {
                            stateHelper.onNoDataError();
                        } else {
                            stateHelper.onRefreshError();
                        }
                    } else {
                        stateHelper.onNoMoreData();
                    }
                }
            }
        });

    }

    private boolean isListEmpty() {
        // Also true before initViews has created the adapter.
        return adapter == null || adapter.getItems().isEmpty();
    }

    private void refreshIfStale() {
        // Stale data reloads from page 1; otherwise the next check is scheduled one full refresh
        // interval ahead.
        if (isStale()) {
            pageIndex = initialPage;
            loadData();
        } else {
            scheduleStaleCheck();
        }
    }

    // The list counts as stale once it has been away longer than the refresh interval
    public boolean isStale() {
        // With an interval of 60 000 ms and a pause at 100 000 ms, a resume at 170 000 ms gives 70
        // 000 > 60 000, so the data is stale.
        return pauseTime == 0 || SystemClock.elapsedRealtime() - pauseTime > FanxingBootstrap.getRefreshInterval();
    }

    private void scheduleStaleCheck() {
        if (handler != null) {
            handler.removeMessages(SCROLL_CHECK_DELAY);
            // Removing any pending message first keeps exactly one check queued, and each call
            // pushes it a full interval into the future.
            handler.sendEmptyMessageDelayed(SCROLL_CHECK_DELAY, FanxingBootstrap.getRefreshInterval());
        }
    }

    private void cancelStaleCheck() {
        if (handler != null) {
            handler.removeMessages(SCROLL_CHECK_DELAY);
        }
    }

    @Override
    public View getScrollableView() {
        // Returns the inner ListView that pull-to-refresh wraps, or null before the views exist.
        return refreshListView != null ? refreshListView.getRefreshableView() : null;
    }

    /**
     * Static with a weak reference, so a delayed message still queued does not keep the fragment
     * reachable; messages that arrive after it is collected are ignored.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<VideoTopicListFragment> fragmentRef;

        public RefreshHandler(VideoTopicListFragment fragment) {
            this.fragmentRef = new WeakReference<VideoTopicListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            VideoTopicListFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case SCROLL_CHECK_DELAY:
                    // A check that fires mid-scroll is skipped; the scroll-idle callback schedules
                    // a new one. Otherwise, setting pauseTime to 0 makes isStale true, so
                    // refreshIfStale always reloads from page 1.
                    if (!fragment.scrolling) {
                        removeMessages(SCROLL_CHECK_DELAY);
                        fragment.pauseTime = 0;
                        fragment.refreshIfStale();
                    }
                    break;
            }
        }
    }
}
