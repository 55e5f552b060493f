/*
 * Drives a grid of short videos for one music track: it builds the pull-to-refresh list, hands
 * loading to a presenter created from the fragment arguments, and receives its results through the
 * LoadStateHolder.View2 callbacks. State flows both ways between the list and the parent host
 * fragment when one is present, using Message objects for loading state, page index and audio
 * changes. EventBus events from the player page keep the list's scroll position and data in step
 * with what was browsed there. A BrowseReporter is fed the visible item range so viewing depth can
 * be reported. startLoading must run before any data callback, because it creates the adapter that
 * most methods read.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.FragmentDelegate;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.FragmentNavigator;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.ListUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.event.FxSwitchTabEvent;
import com.zaltatro.fanxing.livelist.LiveListLauncher;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.browse.BrowseReporter;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.entity.BrowesDepthEntity;
import com.zaltatro.fanxing.shortvideo.musiccollection.MusicCollectionCache;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvDataChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvPlayChangeEvent;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.ums.util.ClickFilter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.TipUtils;
import com.zaltatro.fanxing.util.WifiDialogUtils;
import com.zaltatro.fanxing.widget.FanxingGridLayoutManager;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.OpusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.protocol.audio.AudioChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.LoadStateHolder;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.MusicCollectionPresenterImpl;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionMainFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionNewsFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view for a MusicCollectionPresenterImpl and as a lifecycle delegate of its fragment.
 * The host, adapter and layout manager may be null at different times, so most methods check
 * before use.
 */
public class MusicCollectionListPresenter2 extends FragmentDelegate implements LoadStateHolder.View2 {

    /**
     * Parent fragment used for messages and current-audio lookups. It stays null when the fragment
     * sits under any other parent, and every host-dependent step is then skipped.
     */
    private FocusParentFragment host;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private OpusAdapter adapter;
    /**
     * Grid column count: 2 on phones, 3 on tablets, set in createLayoutManager.
     */
    private int spanCount = 2;
    private boolean visible = true;
    private boolean paused = false;
    /**
     * Set once a load has been requested, so a later visibility change can show the list or start
     * the load that was skipped while hidden.
     */
    private boolean loadPending = false;
    private BrowseReporter browseTracker;
    private int sourceType;
    /**
     * Source code stamped on browse entities and player bundles, and matched against incoming
     * player events so that only events from this list are handled.
     */
    private int keyFrom;
    /**
     * Adapter position of the last item passed to openPlayer; SvPlayChangeEvent skips scrolling
     * when the player reports this same position.
     */
    private int selectedPosition;
    private LoadStateHolder.LoadStateListener presenter;
    private int listType;

    private Bundle arguments;


    /**
     * Registers with EventBus at once so both onEventMainThread handlers receive events; release
     * undoes this. The presenter is created before listType is read because setAudio or
     * setRequestType may be applied to it straight after.
     */
    public MusicCollectionListPresenter2(DelegateFragment fragment) {
        super(fragment);
        EventBus.getDefault().register(this);
        // host is set only when the parent is FxSvMusicCollectionMainFragment. Every later host
        // use is guarded by a null check.
        if (fragment.getParentFragment() instanceof FxSvMusicCollectionMainFragment) {
            host = (FocusParentFragment) fragment.getParentFragment();
        }
        arguments = getArguments();
        presenter = createPresenter(arguments, host != null ? host.getCurrentAudio() : null);
        listType = arguments.getInt("music_list_type", 0);
        if (host != null) {
            // For list type 1 with no swipe lock, the audio parked in the MusicCollectionCache
            // singleton is handed to the presenter and the cache is cleared so it is used only
            // once. With a swipe lock, request type 2 is set instead.
            if (listType == 1) {
                if (!host.isSwipeLocked()) {
                    presenter.setAudio(MusicCollectionCache.instance().getAudio());
                    MusicCollectionCache.instance().clear();
                } else {
                    presenter.setRequestType(2);
                }
            }
        }
        // sourceType falls back to 0 without a host, so the sourceType == 2 branch below can only
        // be reached when host is set.
        sourceType = host != null ? host.getCurrentAudioType() : 0;
        // Worked cases: a News fragment always gets 36; otherwise audio type 2 gets 19 when the
        // host hides the record and 23 when it does not; any other type gets 31.
        keyFrom = fragment instanceof FxSvMusicCollectionNewsFragment ? 36 : (sourceType == 2 ? (host.shouldHideRecord() ? 19 : 23) : 31);
        initBrowseTracker();
    }

    /**
     * initView runs first so the adapter and refresh view exist before the presenter starts
     * calling back. If the page is hidden now, the load waits for onVisibilityChanged, which sees
     * loadPending.
     */
    public void startLoading() {
        initView();
        presenter.init();
        loadPending = true;
        if (isVisibleToUser()) {
            presenter.loadData(true);
            reportShowEvent(presenter.getTab());
        }
    }

    /**
     * Applies a list that was already fetched elsewhere: the page resets to 1 and the list is
     * passed as a user load (byUser true), so it replaces the adapter contents and restarts browse
     * tracking.
     */
    public void onAudioChanged(AudioChangeEvent audioChangeEvent) {
        if (null == adapter) {
            initView();
        }
        loadPending = true;
        presenter.setPage(1);
        presenter.setAudio(audioChangeEvent.getAudio());
        notifyAudioChanged(audioChangeEvent.getAudio());
        onDataLoaded(true, audioChangeEvent.getPageIndex(), audioChangeEvent.getOpusList());
    }

    @Override
    public void onVisibilityChanged(boolean activityOrFragmentVisible) {
        super.onVisibilityChanged(activityOrFragmentVisible);
        visible = activityOrFragmentVisible;
        // When the list already has items, the host is told loading is done and nothing is fetched
        // again; an empty list reports not-loaded and triggers a first-page load.
        if (loadPending && null != presenter && isVisibleToUser()) {
            reportShowEvent(presenter.getTab());
            if (null != adapter && adapter.getOpusList().size() > 0) {
                notifyLoadingState(true);
            } else {
                notifyLoadingState(false);
                presenter.loadData(true);
            }
        }
    }

    private boolean isVisibleToUser() {
        return visible;
    }

    /**
     * Sends a show event for tab 0 (hot) or tab 1 (new); any other tab reports nothing. Audio
     * counts as original when it is absent or has no positive audio_id, hash or user_audio_id. It
     * counts as special for audio_type 3, or type 0 with a user_audio_id, which reports "3"
     * instead of "1".
     */
    private void reportShowEvent(int position) {
        boolean isOriginal = false;
        boolean isSpecial = false;
        if (host != null) {
            AudioEntity audio = host.getCurrentAudio();
            isOriginal = audio == null || (audio.audio_id <= 0 && TextUtils.isEmpty(audio.hash) && TextUtils.isEmpty(audio.user_audio_id));
            isSpecial = null != audio && (audio.audio_type == 3 || (audio.audio_type == 0 && !TextUtils.isEmpty(audio.user_audio_id)));
        } else {
            isOriginal = true;
        }

        if (position == 0) {
            if (isOriginal) {
                UmsReporter.onEvent("fx_short_video_original_music_hot_show");
            } else {
                UmsReporter.report(getContext(), "fx_short_video_music_hot_show", "", isSpecial ? "3" : "1", "");
            }
        } else if (position == 1) {
            if (isOriginal) {
                UmsReporter.onEvent("fx_short_video_origina_music_new_show");
            } else {
                UmsReporter.report(getContext(), "fx_short_video_music_new_show", "", isSpecial ? "3" : "1", "");
            }
        }
    }


    public void onPause() {
        paused = true;
        if (null != presenter) {
            presenter.onPause();
        }
    }


    public void onResume() {
        paused = false;
        if (null != presenter) {
            presenter.onResume();
        }
    }


    /**
     * Removes every sticky event on the default bus, not only this list's, before unregistering,
     * then releases the presenter and browse tracker.
     */
    public void release() {
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.release();
        }
        if (null != browseTracker) {
            browseTracker.release();
        }
    }

    @Override
    public List<OpusInfo> getOpusList() {
        return adapter.getOpusList();
    }

    @Override
    public void notifyAudioChanged(AudioEntity audioEntity) {
        if (null != host) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = audioEntity;
            host.handleMessage(message);
        }
    }

    /**
     * Overridable factory; the constructor calls it before listType and the host-driven setup are
     * applied.
     */
    public LoadStateHolder.LoadStateListener createPresenter(Bundle arguments, AudioEntity audioEntity) {
        return new MusicCollectionPresenterImpl(this, arguments, audioEntity);
    }

    public OpusAdapter createAdapter() {
        return new OpusAdapter(fragment);
    }

    /**
     * Also sets spanCount as a side effect. The browse and scroll code casts the result to
     * GridLayoutManager, so overrides must return one.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        spanCount = FanxingBootstrap.isTablet() ? 3 : 2;
        return new FanxingGridLayoutManager(getActivityContext(), spanCount);
    }

    /**
     * Pull-down reloads from the first page; pull-up is left empty because paging is driven by the
     * scroll listener below.
     */
    private void initView() {
        refreshView = (PullToRefreshRecyclerView) fragment.findViewById(R.id.gridview);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<KgDataRecylerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                presenter.loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
            }
        });
        recyclerView = (RecyclerView) refreshView.getRefreshableView();
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = createAdapter();
        adapter.setEmptyMode(listType);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Lets the recycled pool keep up to 9 views of type 1, the type whose clicks open the
        // player.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 9);
        adapter.setListener(new OpusAdapter.OpusActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                UmsReporter.reportEvent(getContext(), "fx3_short_video_music_kan_rec_play_click");
                if (adapter.getItemViewType(position) == 1) {
                    openPlayer(position);
                }
            }

            @Override
            public void onRetryClick() {
                presenter.loadData(true);
            }

            // Footer action: switches the main container to tab 1 with flag 2, brings
            // MainFragmentContainer forward and posts a tab switch to "shortvideo", then reports
            // an event chosen by whether the presenter is on tab 0.
            @Override
            public void onFooterClick(int position) {
                //直接跳转到首页
                AbsFrameworkFragment absFrameworkFragment = FragmentNavigator.getCurrentFragment();
                if (null != absFrameworkFragment) {
                    MainFragmentContainer mainContainer = absFrameworkFragment.getMainFragmentContainer();
                    if (mainContainer != null) {
                        mainContainer.switchTab(1);
                        mainContainer.setFlag(2);
                    }
                }
                FragmentNavigator.startFragment(MainFragmentContainer.class, null, false, true, true);
                EventBus.getDefault().post(new FxSwitchTabEvent("shortvideo"));
                UmsReporter.reportEvent(getContext(), presenter != null && presenter.getTab() == 0 ?
                        "fx_sv_music_hot_tab_more_item_click"
                        : "fx_sv_music_more_tab_more_item_click");
            }
        });
        ViewUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Prefetches once the last visible item is within half a page of the end. With
                // page size 20 and 45 items, last visible position 35 gives 35 + 10 = 45 >= 45, so
                // the next page loads if hasNext and the list is not empty.
                if (((GridLayoutManager) layoutManager).findLastVisibleItemPosition() + (presenter.getPageSize() / 2) >= layoutManager
                        .getItemCount()) {
                    if (presenter.hasNext() && adapter.getOpusList().size() > 0) {
                        presenter.loadData(false);
                    }
                }

                // Browse data is sent only when scrolling stops, so the visible range is measured
                // on a settled layout.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendBrowseData();
                }
                //滚动的时候暂停加载图片
                if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    com.bumptech.glide.Glide.with(fragment).pauseRequests();

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    com.bumptech.glide.Glide.with(fragment).resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Reports on the whole current list; the tracker narrows it using getBrowseRange.
     */
    private void sendBrowseData() {
        if (null != browseTracker && null != adapter) {
            browseTracker.report(adapter.getOpusList());
        }
    }

    private void initBrowseTracker() {
        browseTracker = new BrowseReporter("fx3_short_video_list_browse", new BrowseReporter.BrowseDataProvider<OpusInfo>() {
            @Override
            public int[] getBrowseRange() {
                // Returns the first and last positions whose views are actually visible, trimming
                // partly laid-out edges. For example, with first 4 and end 9 where only 5 through
                // 8 pass isViewVisible, the result is [5, 8]. It returns null when no layout
                // manager exists or when no visible view is found.
                int[] range = null;
                if (layoutManager != null) {
                    range = new int[2];
                    range[0] = -1;
                    range[1] = -1;
                    int first = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int end = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    for (int i = first; i <= end; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null && ViewUtils.isViewVisible(view)) {
                            range[0] = i;
                            break;
                        }
                    }
                    for (int i = end; i >= first; i--) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null && ViewUtils.isViewVisible(view)) {
                            range[1] = i;
                            break;
                        }
                    }
                    if (range[0] > range[1] || range[0] == -1 || range[1] == -1) {
                        return null;
                    }
                }
                FanxingLog.debug(logTag, " getBrowesRange " + Arrays.toString(range));
                return range;
            }

            @Override
            public BrowesDepthEntity createEntity(OpusInfo data, int position) {
                if (data != null) {
                    BrowesDepthEntity entity = new BrowesDepthEntity();
                    entity.videoId = data.getId();
                    entity.videoFrom = data.videoFrom;
                    entity.keyFrom = keyFrom;
                    entity.recommendId = data.recommendId;
                    return entity;
                }
                return null;
            }

            @Override
            public List<BrowesDepthEntity> createEntities(OpusInfo data, int start, int end, int step) {
                return null;
            }

            @Override
            public boolean isPageInvalid() {
                // The tracker treats the page as invalid once the fragment's activity is gone or
                // finishing.
                return isActivityFinished();
            }
        });
    }

    public void onEventMainThread(final SvPlayChangeEvent event) {
        // Reacts only to events from the same source and tab that are neither style changes nor
        // music-top events.
        if (null != event && event.mFrom == keyFrom && null != presenter && event.mcTab == presenter.getTab() && !event.changeStyle
                && !event.mIsMusicTop) {
            // Converts the player's data index into an adapter position by adding headers; with
            // one header, index 5 becomes position 6. The list then scrolls so that item sits at
            // the top, unless it is the item that was opened or lies outside the adapter.
            int position = event.index + adapter.getHeaderCount();
            if (position != selectedPosition && position > -1 && position < adapter.getItemCount()) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Applies a page the player loaded on its own: page and hasNext are synced first so later
     * scroll prefetches continue from there, and the list is passed as a non-user load, which
     * appends unless the adapter is empty.
     */
    public void onEventMainThread(final SvDataChangeEvent event) {
        if (null != event && event.mFrom == keyFrom && null != presenter && null != adapter
                && event.mcTab == presenter.getTab() && !event.changeStyle
                && !event.mIsMusicTop) {
            presenter.setPage(event.mPage);
            presenter.setHasNext(event.mHasNext);
            onDataLoaded(false, 0, event.getOpusInfos());
        }
    }

   /*
   打开播放页
    */
    protected void openPlayer(int position) {
        // selectedPosition is recorded before the fast-click and null checks, so even an ignored
        // click updates it.
        selectedPosition = position;
        if (ClickFilter.isFastClick(1000) || null == adapter || null == host || null == presenter) {
            return;
        }
        List<OpusInfo> dataList = adapter.getOpusList();
        if (null == dataList || dataList.isEmpty() || position >= dataList.size() || position < 0) {
            return;
        }
        String videoId = dataList.get(position).getId();
        // The list is copied into an ArrayList because the bundle needs one for
        // putParcelableArrayList.
        ArrayList<OpusInfo> items = new ArrayList<>();
        items.addAll(dataList);
        Bundle bundle = new Bundle();
        bundle.putInt("key.from", keyFrom);
        bundle.putInt("key.position", position);
        bundle.putInt("key.page.index", presenter.getPageIndex());
        bundle.putParcelableArrayList("key.videos.list", items);
        String audioId = "";
        String audioName = "";
        String audioHash = "";
        String user_audio_id = "";
        String album_audio_id = "";
        if (null != host.getCurrentAudio()) {
            audioId = host.getCurrentAudio().audio_id + "";
            // An audio_id of 0 is sent as an empty string.
            if (TextUtils.isEmpty(audioId) || TextUtils.equals("0", audioId)) {
                audioId = "";
            }
            audioName = host.getCurrentAudio().audio_name;
            audioHash = host.getCurrentAudio().hash;
            user_audio_id = host.getCurrentAudio().user_audio_id;
            album_audio_id = host.getCurrentAudio().album_audio_id + "";
        }
        bundle.putString("key.audio.id", audioId);
        bundle.putString("key.user.audio.id", user_audio_id);
        bundle.putString("key.audio.name", audioName);
        bundle.putString("key.audio.hash", audioHash);
        bundle.putBoolean("key.music.collection.top", false);
        bundle.putBoolean("key.music.collection.style.change", false);
        bundle.putString("key.album.audio.id", album_audio_id);
        bundle.putInt("key.music.collection.from", host.getCurrentAudioType());
        bundle.putInt("key.music.collection.tab", presenter.getTab());

        LiveListLauncher.open(getContext(), bundle);
        UmsReporter.report(getContext(), "fx_sv_music_enter_player_page_video",
                "", videoId, presenter.getTab() + "");
        UmsReporter.report(getContext(), "fx_sv_music_enter_player_page",
                "", host.getCurrentAudioType() + "", "");
    }

    @Override
    public void onDataLoaded(boolean byUser, int pageIndex, List<OpusInfo> opusInfos) {
        resetState();
        stopLoadMore();
        if (null != getOpusList() && !getOpusList().isEmpty() && ListUtils.isEmpty(opusInfos)) {
            if (isVisibleToUser()) {
                notifyLoadingState(adapter.getOpusCount() > 0);
            }
            if (null != refreshView) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshView.onRefreshComplete();
            }
            TipUtils.showTip(getContext(), "暂时没有新内容了");
            return;
        }
        // A user-triggered load, or any load into an empty list, replaces the data and restarts
        // browse tracking with a 500 ms delay; later pages are appended. The page index goes to
        // the host only for list type 0.
        if (byUser || null == getOpusList() || getOpusList().isEmpty()) {
            if (null != browseTracker) {
                browseTracker.reset();
                browseTracker.startTracking(opusInfos, 500L);
            }
            if (listType == 0) {
                notifyPageIndex(pageIndex);
            }
            // When replaceData returns true and short video is enabled, an empty-show event is
            // reported, named by whether the host shows the record.
            if (adapter.replaceData(opusInfos, true)) {
                if (ShortVideoHelper.getInstance().isEnabled()) {
                    UmsReporter.reportEvent(getContext(), null != host && !host.shouldHideRecord() ? "fx3_short_video_rec_music_empty_show" : "fx3_short_video_rec_no_music_empty_show");
                }
            }
        } else {
            adapter.appendData(opusInfos);
        }
        if (isVisibleToUser()) {
            notifyLoadingState(adapter.getOpusCount() > 0);
        }
        if (null != refreshView) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Sends the page index to the host as message code 9; nothing is sent without a host.
     */
    private void notifyPageIndex(int pageIndex) {
        if (null != host) {
            Message message = Message.obtain();
            message.what = 9;
            message.obj = pageIndex;
            host.handleMessage(message);
        }
    }

    /**
     * Sends the flag to the host as message code 5. Callers pass true when the adapter holds
     * items, which the host receives as this flag.
     */
    private void notifyLoadingState(boolean loading) {
        if (null != host) {
            Message message = Message.obtain();
            message.what = 5;
            message.obj = loading;
            host.handleMessage(message);
        }
    }

    @Override
    public void setLoadStateListener(LoadStateHolder.LoadStateListener loadStateListener) {

    }

    @Override
    public void showLoading() {
        if (null == adapter || adapter.getOpusCount() > 0 || adapter.isEmptyState()) {
            return;
        }
        adapter.setLoadingState(true);
        adapter.notifyDataSetChanged();
    }

    public void resetState() {

    }

    @Override
    public void showError(int httpStatus, String msg) {
        stopLoadMore();
        if (null != adapter && adapter.getOpusCount() <= 0) {
            adapter.setErrorState(true, httpStatus, msg);
            adapter.notifyDataSetChanged();
            if (isVisibleToUser()) {
                notifyLoadingState(adapter.getOpusCount() > 0);
            }
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtil.showToast(getContext().getString(R.string.fx_ums_no_wifi_text));
        } else {
            checkNetworkAvailable();
        }
        if (null != refreshView) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Returns false, after showing the wifi dialog and a toast, when the app environment disallows
     * network use.
     */
    private boolean checkNetworkAvailable() {
        boolean available = true;
        if (!AppEnvironment.isNetworkAllowed()) {
            WifiDialogUtils.show(getContext());
            ToastUtil.showToast("您开启了仅wifi联网，请在wifi环境下使用网络功能");
            available = false;
        }
        return available;
    }

    @Override
    public void showNoMore() {
        if (null == adapter || adapter.getOpusCount() <= 0) {
            return;
        }
        adapter.setHasNoMore(true);

    }

    /**
     * Clears the no-more footer; called at the start of every result and error so the footer
     * reflects only the latest response.
     */
    public void stopLoadMore() {
        if (null != adapter) {
            adapter.setHasNoMore(false);
        }
    }

    @Override
    public boolean isActivityFinished() {
        return fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }


}
