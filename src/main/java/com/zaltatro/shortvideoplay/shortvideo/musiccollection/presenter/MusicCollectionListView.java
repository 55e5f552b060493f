/*
 * Shows a paged grid of short-video works for one music collection tab inside a host delegate
 * fragment. It joins a MusicListContract presenter that loads pages to a MusicCollectionAdapter
 * that renders them, with a MusicCollectionListPresenter as the adapter's binder. The constructor
 * registers on EventBus and builds the presenter. loadData or bindMusicInfo then builds the
 * RecyclerView and requests the first page, and pause, resume and destroy are forwarded to both
 * presenters. Pages reach the adapter through the contract callbacks or through SvDataChangeEvent
 * from the player, while SvPlayChangeEvent keeps the scroll position in sync; fromType and the
 * presenter's tab filter both kinds of event.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.AbsDelegate;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.livelist.ShortVideoPlayLauncher;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.entity.BrowesDepthEntity;
import com.zaltatro.fanxing.shortvideo.musiccollection.MusicCollectionManager;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvDataChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvPlayChangeEvent;
import com.zaltatro.fanxing.shortvideo.browse.BrowseReporter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.ums.util.ClickUtils;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.NetworkTipHelper;
import com.zaltatro.fanxing.widget.FxGridLayoutManager;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.MusicCollectionAdapter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.protocol.audio.AudioChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.MusicListContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.MusicListPresenter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionMainFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicCollectionListView extends AbsDelegate implements MusicListContract.View {
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MusicCollectionAdapter adapter;
    /**
     * Created in createAdapter as the adapter's binder, so it stays null until initRecyclerView
     * has run; this is why the lifecycle methods null-check it.
     */
    private MusicCollectionListPresenter dataHandler;
    /**
     * Overwritten by createLayoutManager: 3 on large screens, otherwise 2.
     */
    private int spanCount = 2;// 作品显示的列数，目前分为2列与3列
    private boolean loading = false;
    private BrowseReporter browseTracker;
    private AudioChangeEvent musicInfo;
    private MusicListContract.Presenter viewPresenter;
    /**
     * Last position passed to openPlayer. SvPlayChangeEvent compares the player's reported index
     * against it to decide whether to scroll.
     */
    private int selectedPosition;

    private FocusParentFragment parentCallback;//父fragment回调
    /**
     * Sent to the player as "key.from" and compared with mFrom on incoming events, so only events
     * carrying the same value reach this list.
     */
    private int fromType;
    /**
     * Audio type taken from the parent fragment, or 0 when there is no matching parent.
     */
    private final int collectionType;
    private Bundle arguments;


    public MusicCollectionListView(DelegateFragment delegateFragment) {
        super(delegateFragment);
        // Registering here means events can arrive before initRecyclerView has built the adapter;
        // destroyView unregisters.
        EventBus.getDefault().register(this);
        // parentCallback is set only when the parent is FxSvMusicCollectionMainFragment, cast as
        // FocusParentFragment. Otherwise it stays null, and messaging, downloads and player
        // launches are skipped.
        if (delegateFragment.getParentFragment() instanceof FxSvMusicCollectionMainFragment) {
            parentCallback = (FocusParentFragment) delegateFragment.getParentFragment();
        }
        arguments = delegateFragment.getArguments();
        viewPresenter = createPresenter(arguments, parentCallback != null ? parentCallback.getCurrentAudio() : null);
        // The shared current param is handed to the presenter and then cleared below, so only the
        // first view built after it is set receives it.
        viewPresenter.setCurrentParam(MusicCollectionManager.getInstance().getCurrentParam());
        // Worked cases: type 2 keeps 19 when the parent hides records, else 23; type 1 gives 32;
        // any other type gives 31. With no parent, the value is 23 and then 31.
        fromType = parentCallback != null && parentCallback.shouldHideRecord() ? 19 : 23;
        collectionType = parentCallback != null ? parentCallback.getCurrentAudioType() : 0;
        fromType = collectionType == 2 ? fromType : ( collectionType == 1 ? 32 : 31);

        MusicCollectionManager.getInstance().clearCurrentParam();
        // Built before any layout manager exists; its range callback returns null while
        // layoutManager is null.
        initBrowseTracker();// 作品浏览
    }

    /**
     * Needs the host view to be inflated, because initRecyclerView looks up the list by id. Each
     * call rebuilds the adapter, layout manager and dataHandler, then starts the presenter and
     * asks for a refresh page.
     */
    public void loadData() {
        initRecyclerView();
        viewPresenter.start();

        loading = true;
        viewPresenter.loadData(true);
    }

    /**
     * musicInfo must be stored before loadData, because createAdapter passes it to the new
     * MusicCollectionListPresenter. A null argument fails at getAudio.
     */
    public void bindMusicInfo(AudioChangeEvent musicInfo) {
        this.musicInfo = musicInfo;
        sendAudioMessage(musicInfo.getAudio());

        loadData();
    }

    /**
     * Either presenter may be absent: dataHandler exists only after loadData.
     */
    public void pauseView() {
        if (viewPresenter != null)
            viewPresenter.onPause();
        if (dataHandler != null)
            dataHandler.onPause();
    }

    public void resumeView() {
        if (viewPresenter != null)
            viewPresenter.onResume();
        if (dataHandler != null)
            dataHandler.onResume();
    }

    public void destroyView() {
        // Clears the sticky events of the whole default bus, not only those meant for this view.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (viewPresenter != null) {
            viewPresenter.onDestroy();
        }
        if (dataHandler != null) {
            dataHandler.onDestroy();
        }
        if (browseTracker != null) {
            browseTracker.release();
        }
    }


    /**
     * 音乐详情页焦点切换作品，更改Recycleview位置
     */
    public void onEventMainThread(SvPlayChangeEvent event) {
        // Ignores events from other sources or tabs, and acts only on changeStyle events that are
        // not music-top.
        if (event == null){
            return;
        }
        // 不是同一个页面过来的
        if (event.mFrom != fromType) {
            return;
        }
        // 不是同一个tab过来的
        if (viewPresenter == null || event.mcTab != viewPresenter.getTab()) {
            return;
        }

        if (event.changeStyle) {
            if (event.mIsMusicTop){
                return;
            }
            // event.index counts works only, so the adapter's leading rows are added. Example:
            // offset 2, index 5 gives adapter position 7. No scroll happens if the index equals
            // the clicked position or falls outside [0, itemCount). The cast relies on
            // createLayoutManager returning a LinearLayoutManager subclass.
            int index = adapter.getItemOffset() + event.index;
            if (event.index != selectedPosition && index > -1 && index < adapter.getItemCount()) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, 0);
            }
        }
    }


    /**
     * 数据更新
     */
    public void onEventMainThread(SvDataChangeEvent event) {
         // 不是同一个页面过来的
        if (event == null || event.mFrom != fromType) {
            // Also requires a built adapter, because the event's works are handed to
            // onOpusListLoaded.
            return;
        }
        // 不是同一个tab过来的
        if (viewPresenter == null || adapter == null || event.mcTab != viewPresenter.getTab()) {
            return;
        }

        if (event.changeStyle) {
            if (event.mIsMusicTop){
                return;
            }
            // Copies the player's paging state so the next scroll-triggered load continues from
            // where the player stopped. Passing false appends the works, unless the adapter is
            // empty, in which case they replace it.
            viewPresenter.setPage(event.mPage);
            viewPresenter.setHasNext(event.mHasNext);
            onOpusListLoaded(false, event.getOpusInfos());
        }
    }

    /**
     * 获取总数据
     */
    @Override
    public List<OpusInfo> getOpusList() {
        // Reads straight from the adapter, so it is valid only after initRecyclerView.
        return adapter.getOpusList();
    }

    /**
     * Passes the audio to the parent as message what 7; nothing is sent when there is no parent.
     */
    public void sendAudioMessage(AudioEntity audio) {
        if (parentCallback != null) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = audio;
            parentCallback.handleMessage(message);
        }
    }

    public MusicListContract.Presenter createPresenter(Bundle bundle, AudioEntity audio) {
        return new MusicListPresenter(this, bundle, audio);
    }

    /**
     * Also replaces dataHandler with one bound to the current musicInfo and sets it as the
     * adapter's binder, so musicInfo must be set before this runs.
     */
    public MusicCollectionAdapter createAdapter() {
        dataHandler = new MusicCollectionListPresenter(hostFragment, musicInfo);
        MusicCollectionAdapter mAdapter = new MusicCollectionAdapter(hostFragment);
        mAdapter.setBinder(dataHandler);
        return mAdapter;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        spanCount = FanxingBootstrap.isLargeScreen() ? 3 : 2;
        return new FxGridLayoutManager(getContext(), spanCount);
    }

    private void initRecyclerView() {
        refreshLayout = (PullToRefreshRecyclerView) hostFragment.findViewById(R.id.fx_sv_music_collection_rv_list);
        // Pull-down reloads both the works list and dataHandler's data. Pull-up stays empty
        // because the mode is PULL_FROM_START and paging is driven by the scroll listener.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<KgDataRecylerView>() {
            public void onPullDownToRefresh(PullToRefreshBase<KgDataRecylerView> pullToRefreshBase) {
                viewPresenter.loadData(true);
                if (dataHandler != null) {// 刷新数据
                    dataHandler.reloadData();
                }
            }

            public void onPullUpToRefresh(PullToRefreshBase<KgDataRecylerView> pullToRefreshBase) {
            }
        });
        recyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ViewCompat.setOverScrollMode(recyclerView, ViewCompat.OVER_SCROLL_NEVER);

        adapter = createAdapter();
        layoutManager = createLayoutManager();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 9);
        adapter.setListener(new MusicCollectionAdapter.OnOpusActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 打开播放器
                openPlayer(position);
            }

            @Override
            public void onRetry() {
                viewPresenter.loadData(true);
            }

            @Override
            public void onActionClick() {
                // 下载作品
                if (parentCallback != null){
                    // Only with a parent: it receives message what 4 with arg1 9, and the download
                    // start is reported with the current task count only when
                    // startQuietDownload(9) returns true.
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.arg1 = 9;
                    parentCallback.handleMessage(msg);

                    if (DownloadManager.getInstance().startQuietDownload(9)) {
                        String count = DownloadManager.getInstance().getTaskCount() + "";
                        UmsReporter.onEvent(getContext(), "dk_quietdownload_start", "", "9", count + "");
                    }
                }
            }

            @Override
            public void onBottomTipClick(int position) {
            }
        });
        ViewUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // Loads more when the last visible position plus half a page reaches the item
                // count. Example: page size 20 and 50 items, so last visible 40 gives 40 + 10 >=
                // 50, which triggers. This is checked on every scroll state change, and only while
                // the presenter reports more pages and the list is not empty.
                if (((GridLayoutManager) layoutManager).findLastVisibleItemPosition() + viewPresenter.getPageSize() / 2 >= layoutManager.getItemCount()) {
                    if (viewPresenter.hasNext() && adapter.getOpusList().size() > 0) {
                        viewPresenter.loadData(false);
                    }
                }
                // Exposure is reported only once scrolling settles, not for every frame.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleOpus();// 上报作品浏览
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Reports exposure of the visible works through browseTracker, then dataHandler's own music
     * exposure.
     */
    private void reportVisibleOpus() {
        if (browseTracker != null && adapter != null) {
            browseTracker.report(adapter.getOpusList());// 上报作品的曝光
        }

        if (dataHandler != null)
            dataHandler.reportBrowse();// 上报音乐的曝光
    }

    private void initBrowseTracker() {
        browseTracker = new BrowseReporter("fx3_short_video_list_browse", new BrowseReporter.BrowseDataProvider<OpusInfo>() {
            @Override
            public int[] getBrowseRange() {
                // Returns null when there is no layout manager, when only the leading rows are on
                // screen, or when no work view passes isViewVisible. Otherwise it returns the
                // first and last visible work indexes.
                int[] visibleBlocks = null;
                if (layoutManager != null) {
                    visibleBlocks = new int[]{-1, -1};
                    // 列表前两项不是作品，位置需偏移2
                    int firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() - 2;
                    int lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition() - 2;
                    if (firstVisibleItemPosition >= 0 || lastVisibleItemPosition >= 0) {

                        // Example: adapter positions 1..7 visible give -1..5. The scan starts at
                        // work 0 (adapter 2) and takes the first view that is actually visible;
                        // the next loop scans down from 5 for the last one.
                        for (int i = firstVisibleItemPosition < 0 ? 0 : firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            View view = layoutManager.findViewByPosition(i + 2);
                            if (view != null && ViewUtils.isViewVisible(view)) {
                                visibleBlocks[0] = i;
                                break;
                            }
                        }

                        for (int i = lastVisibleItemPosition; i >= firstVisibleItemPosition; i--) {
                            View view = layoutManager.findViewByPosition(i + 2);
                            if (view != null && ViewUtils.isViewVisible(view)) {
                                visibleBlocks[1] = i;
                                break;
                            }
                        }

                        if (visibleBlocks[0] > visibleBlocks[1] || visibleBlocks[0] == -1 || visibleBlocks[1] == -1) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }

                FanxingLog.debug(logTag, " getBrowesRange " + Arrays.toString(visibleBlocks));

                return visibleBlocks;
            }

            @Override
            public boolean isPageInvalid() {
                // Reporting stops once the host is detached or its activity is finishing.
                return isViewInvalid();
            }

            @Override
            public BrowesDepthEntity createEntity(OpusInfo musicOpusInfo, int position) {
                // A null work yields a null entity. keyFrom carries this list's fromType.
                BrowesDepthEntity entity = null;
                if (musicOpusInfo != null) {
                    entity = new BrowesDepthEntity();
                    entity.videoId = musicOpusInfo.getId();
                    entity.videoFrom = musicOpusInfo.videoFrom;
                    entity.keyFrom = fromType;
                    entity.recommendId = musicOpusInfo.recommendId;
                }
                return entity;
            }

            @Override
            public List<BrowesDepthEntity> createEntities(OpusInfo musicOpusInfo, int blockIndex, int itemIndex, int count) {
                return null;
            }
        });
    }

    protected void openPlayer(int position) {
        // Recorded before the fast-click and null guards, so even clicks those guards drop still
        // update the position.
        selectedPosition = position;

        // Clicks closer than 1000 ms to the previous one are dropped.
        if (ClickUtils.isFastClick(1000))
            return;
        if (adapter == null || parentCallback == null || viewPresenter == null) {
            return;
        }
        // 作品点击
        List<OpusInfo> opusList = adapter.getOpusList();
        if (opusList != null && !opusList.isEmpty() && position < opusList.size() && position >= 0) {
            OpusInfo current = opusList.get(position);
            final String current_opus_id = current.getId();
            ArrayList<OpusInfo> opusInfos = new ArrayList<OpusInfo>();
            // Snapshot copied into an ArrayList, as putParcelableArrayList requires, so the player
            // gets the whole loaded list together with the clicked position.
            opusInfos.addAll(opusList);
            Bundle bundle = new Bundle();
            bundle.putInt("key.from", fromType);
            bundle.putInt("key.position", position);
            bundle.putInt("key.page.index", viewPresenter.getPageIndex());
            bundle.putParcelableArrayList("key.videos.list", opusInfos);

            String audioId = "";
            String albumAudioId = "";
            String audioName = "";
            String audioHash = "";
            String userAudioId = "";
            if (parentCallback.getCurrentAudio() != null) {
                // An audio id of "0" or an empty id is sent as "". album_audio_id is not
                // normalized, so a zero id is sent as "0".
                audioId = parentCallback.getCurrentAudio().audio_id + "";
                if (TextUtils.isEmpty(audioId) || TextUtils.equals("0", audioId)){
                    audioId = "";
                }
                audioName = parentCallback.getCurrentAudio().audio_name;
                audioHash = parentCallback.getCurrentAudio().hash;
                userAudioId = parentCallback.getCurrentAudio().user_audio_id;
                albumAudioId = parentCallback.getCurrentAudio().album_audio_id + "";
            }
            bundle.putString("key.audio.id", audioId);
            bundle.putString("key.user.audio.id", userAudioId);
            bundle.putString("key.audio.name", audioName);
            bundle.putString("key.audio.hash", audioHash);

            // These values match what the two event handlers accept: changeStyle true and
            // music-top false.
            bundle.putBoolean("key.music.collection.top", false);
            bundle.putBoolean("key.music.collection.style.change", true);
            bundle.putString("key.album.audio.id", albumAudioId);
            bundle.putInt("key.music.collection.from", parentCallback.getCurrentAudioType());
            bundle.putInt("key.music.collection.tab", viewPresenter.getTab());

            ShortVideoPlayLauncher.start(getActivity(), bundle);

            UmsReporter.onEvent(getActivity(), "fx_sv_music_enter_player_page_video", "", current_opus_id, viewPresenter.getTab() + "");
            UmsReporter.onEvent(getActivity(), "fx_sv_music_enter_player_page", "", parentCallback.getCurrentAudioType() + "", "");

            // dataHandler is non-null here, because a non-null adapter means createAdapter has
            // run.
            if(dataHandler.isListEmpty()){
                UmsReporter.onSimpleEvent(getActivity(), "fx_sv_collection_empty_wonderful_play");
            }

        }
    }

    @Override
    public void onOpusListLoaded(boolean refresh, List<OpusInfo> data) {
        clearLoadState();
        hideLoadMore();
        // Replaces the list on refresh, and also on an append whenever the adapter holds no works.
        // The browse tracker restarts and reports the new data after 500 ms.
        if (refresh || adapter.getOpusList() == null || adapter.getOpusList().isEmpty()) {// 刷新
            if (browseTracker != null) {
                browseTracker.reset();
                browseTracker.reportDelayed(data, 500L);
            }

            // The empty-page event is sent only when replaceOpusList returns true and
            // ShortVideoHelper is enabled. Its name depends on whether a parent exists that does
            // not hide records.
            if (adapter.replaceOpusList(data, true)){
                if (ShortVideoHelper.getInstance().isEnabled()){
                    // 空页面上报
                    UmsReporter.onSimpleEvent(getActivity(), parentCallback != null && !parentCallback.shouldHideRecord() ? "fx3_short_video_rec_music_empty_show" : "fx3_short_video_rec_no_music_empty_show");
                }
            }
        } else {
            // Later pages are appended without resetting the browse tracker.
            adapter.appendOpusList(data);
        }

        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        // With no works and no error view, the empty view is hidden so that only the refresh
        // spinner shows.
        if (adapter != null && adapter.getOpusCount() <= 0) {
            if (!adapter.isErrorShowing()) {
                adapter.setShowEmpty(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadError(int code, String message) {// 加载数据失败，停止加载动画，显示加载失败或啥都不显示
        hideLoadMore();
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        // The error view replaces the list only when it holds no works; already loaded works stay
        // visible after a failed page.
        if (adapter != null && adapter.getOpusCount() <= 0) {
            adapter.showError();
            adapter.notifyDataSetChanged();
        }
        // 判断网络情况
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtil.showText(getActivity().getString(R.string.fx_loading_tip_error));
        } else {
            isNetworkUsable();
        }
    }

    private boolean isNetworkUsable() {
        // Returns false after showing the wifi-only tip, or true when networking is allowed.
        if (!AppEnvironment.isNetworkAllowed()) {
            NetworkTipHelper.handleWifiOnly(getActivity());
            ToastUtil.showText("您开启了仅wifi联网，请在wifi环境下使用网络功能");
            return false;
        }
        return true;
    }

    public void showToast(int stringId) {
        ToastUtil.showRes(getActivity(), stringId);
    }

    public void clearLoadState() {

    }

    @Override
    public void setPresenter(MusicListContract.Presenter presenter) {
    }

    @Override
    public boolean isViewInvalid() {
        // True when there is no host, the host is detached, or the activity is missing or
        // finishing.
        return hostFragment == null || hostFragment.isDetached() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showLoadMore() {
        // The bottom placeholder is shown only under existing works, never on an empty list.
        if (adapter != null && adapter.getOpusCount() > 0) {
            adapter.setShowBottomPlaceholder(true);
        }
    }

    public void hideLoadMore() {
        if (adapter != null) {
            adapter.setShowBottomPlaceholder(false);
        }
    }
}
