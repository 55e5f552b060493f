/*
 * Keeps a paged video view in step with the shared PlayerDataModel, which holds the list, the
 * current index and the paging state. Page selection updates the model index and the global
 * PlayListHolder, reports statistics, may post a sync event and calls loadData when the index
 * nears the end. loadData fetches the next page through OpusListLoader on the IO scheduler and
 * drops items already in the list. On the main thread it then appends the rest or does a full
 * refresh, after which refreshPlayerState tells the view when the last item is reached. A separate
 * RxJava chain plays a slide-guide animation that a user scroll cancels. releaseModel cancels both
 * subscriptions and nulls the view, which many methods check before use.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DensityUtils;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvDataChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvPlayChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerContract;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.PresenterHost;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.fanxing.util.FxLog;
import com.zaltatro.shortvideo.statistics.SVStatisticsUtil;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerDataModel;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerViewState;
import com.zaltatro.shortvideoplay.shortvideo.player.playlist.PlayListHolder;
import com.zaltatro.shortvideoplay.shortvideo.player.report.ReportParamBuilder;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.SVPlayerFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SVPlayerPresenter extends BasePresenter implements PlayerContract.Presenter, PlayerViewState {
    private Subscription loadSubscription;
    private Context context;
    private com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerContext appContext;
    private PlayerContract.View view;
    private PlayerDataModel playerData;
    private com.zaltatro.shortvideoplay.shortvideo.player.mvp.loader.OpusListLoader playerHelper;
    private Subscription slideSubscription;
    /**
     * Uses the application context so statistics and loading do not hold the activity. The loader
     * wraps the same model the host returns. The global play-list holder is reset so an earlier
     * player's list is not kept.
     */
    public SVPlayerPresenter(PresenterHost mvpHost, PlayerContract.View view) {
        super(mvpHost);
        this.mvpHost = mvpHost;
        this.appContext = mvpHost.getPlayerContext();
        this.view = view;
        view.setPresenter(this);
        this.context = appContext.getActivity().getApplicationContext();
        playerData = this.mvpHost.getModel(PlayerDataModel.class);
        playerHelper = new com.zaltatro.shortvideoplay.shortvideo.player.mvp.loader.OpusListLoader(playerData);
        PlayListHolder.getInstance().reset();
    }

    public void refreshView() {
        this.view.refresh();
    }

    /**
     * Pushes the model's list and index to the view. It requests the next page when the source is
     * 41, when there is no list, or when the index is on the last item. For example, with 10 items
     * and index 9, 10 == 9 + 1, so it loads.
     */
    @Override
    public void onListUpdated() {
        PlayerDataModel playerData = this.mvpHost.getModel(PlayerDataModel.class);
        final ArrayList<OpusInfo> list = playerData.getList();
        final int index = playerData.getIndex();
        this.view.setData(list, index);
        boolean isMusicPlayer = playerData.getFrom() == 41;
        if (isMusicPlayer || list == null || list.size() == index + 1) {
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        view.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        view.onStop();
        // The global holder is cleared on stop, as in the constructor, so other code never sees
        // this player's list after it stops.
        PlayListHolder.getInstance().reset();
    }

    @Override
    public void onStart2() {
        view.onStart2();
    }

    @Override
    public void onStop2() {
        view.onStop2();
    }

    @Override
    public void dispatchEvent(int id, int what, Object obj) {
        view.dispatchEvent(id, what, obj);
    }

    /**
     * With no list loaded, it shows the reason toast (1 selects the deleted message), exits the
     * view and finishes the activity. Otherwise, after 300 ms it clamps the model index and
     * refreshes the view, unless the view is finishing. The index passed to refreshData is the one
     * captured before clamping.
     */
    @Override
    public void onVideoUnavailable(int reason) {
        PlayerDataModel playerData = this.mvpHost.getModel(PlayerDataModel.class);
        final ArrayList<OpusInfo> list = playerData.getList();
        if (list == null || list.isEmpty()) {
            try {
                ToastUtils.show(mvpHost.getPlayerContext().getActivity(), reason == 1 ? "视频已被删除 " : "找不到该视频！");
                this.view.onExit();
                mvpHost.getPlayerContext().getActivity().finish();
            } catch (Exception e) {
                DebugLog.e(e);
            }
        } else {
            ToastUtils.show(mvpHost.getPlayerContext().getActivity(), reason == 1 ? "视频已被删除" : "找不到该视频，将为你推荐热门内容");
            final int index = playerData.getIndex();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!SVPlayerPresenter.this.view.isFinishing()) {
                            correctIndex(index, list.size());
                            SVPlayerPresenter.this.view.refreshData(list, index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);

        }
    }

    @Override
    public void hideProgress() {
        if (this.view != null) {
            this.view.hideProgress();
        }
    }

    @Override
    public void onPageShown() {
        if (this.view != null) {
            this.view.onPageShown();
            // Starts the 5-second window in which reportPageSwitch counts a page switch as a slide
            // action.
            slideStartMillis = System.currentTimeMillis();
            UmsStatistics.onEvent(context, "fx3_short_video_slide");
        }
    }

    @Override
    public void onPageHidden() {
        if (this.view != null) {
            this.view.onPageHidden();
        }
    }

    /**
     * Any settle marks the user as having scrolled and cancels the guide chain. If the guide was
     * running and the state is 1, it scrolls back by lastPosition minus the current offset. The
     * duration scales with slideStep: dis / slideStep * 1000 ms. For example, dis −200 with
     * slideStep 400 gives −500, so 500 ms.
     */
    @Override
    public void onScrollSettled(int state) {
        playerData.setUserScrolled(true);
        unsubscribeQuietly(slideSubscription);
        if (sliding) {
            sliding = false;
            if (view != null) {
                view.stopSlideGuide();
                if (state == 1) {
                    int cur = view.getScrollOffset();
                    if (lastPosition != cur) {
                        int dis = lastPosition - cur;
                        int dur = (int) (dis * 1.0f / slideStep * 1.0f * 1000.0f);
                        view.smoothScrollBy(dis, Math.abs(dur));
                    }
                }
            }
        }
    }

    /**
     * Safe on null and on subscriptions that have already ended, so callers need no checks.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * True from the start of the guide until its last step runs or a scroll settles; it blocks a
     * second guide from starting.
     */
    private boolean sliding = false;
    private int lastPosition = -1;

    /**
     * Bound to the main looper, so the delayed runnable in onVideoUnavailable touches the view on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A quarter of the page height, set when the guide starts; for example, a page of 1600 px
     * gives 400.
     */
    private int slideStep;
    /**
     * Start times for the two 5-second windows checked in reportPageSwitch.
     */
    private long slideStartMillis, roomSlideStartMillis;
    

    @Override
    public void playSlideGuide() {
        // The guide starts only when the view is idle, at offset 0 and not already sliding.
        if(view == null || view.isScrolling())
        	return;
        
        if (view.getScrollOffset() != 0) {
            return;
        }
        if (sliding) {
            return;
        }
        UmsStatistics.onEvent(context, "fx3_short_video_room_slide");
        // Clears the static flag and records in the model that the guide was shown, so it is not
        // offered again.
        com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.guide.SlideGuideState.needShow = false;

        sliding = true;
        playerData.markSlideGuideShown();
        roomSlideStartMillis = System.currentTimeMillis();
        unsubscribeQuietly(slideSubscription);
        if (view != null) {
            slideStep = (int)(view.getPageHeight() * 0.25f);
        }
        // Scrolls down slideStep over 500 ms, then back, down and back again, with 2500 ms pauses
        // and a final 500 ms before the guide stops. That is about 8 s in total unless
        // onScrollSettled or releaseModel unsubscribes first.
        slideSubscription = Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean ignore) {
                        if (view != null) {
                            view.showSlideGuide(slideStep);
                            view.smoothScrollBy(slideStep, 500);
                        }
                        return true;
                    }
                })
                .delay(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean ignore) {
                        if (view != null) {
                            view.smoothScrollBy(-slideStep, 500);
                        }
                        return true;
                    }
                })
                .delay(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean ignore) {
                        if (view != null) {
                            view.smoothScrollBy(slideStep, 500);
                        }
                        return true;
                    }
                })
                .delay(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean ignor) {
                        if (view != null) {
                            view.smoothScrollBy(-slideStep, 500);
                        }
                        return true;
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ignor) {
                        if (view != null) {
                            view.stopSlideGuide();
                        }
                        sliding = false;
                    }
                });
    }


    /**
     * Clamps the model index to the list, refreshes the view with the index read before clamping,
     * and loads the next page when the list is null or the index is on its last item.
     */
    @Override
    public void onLoadMore() {    	
        // 判断是否加载下一页数据
        PlayerDataModel playerData = this.mvpHost.getModel(PlayerDataModel.class);
        final ArrayList<OpusInfo> list = playerData.getList();
        final int index = playerData.getIndex();
        if (list != null) {
            correctIndex(index, list.size());
        }

        view.refreshData(list, index);
        if (list == null || list.size() == index + 1) {
            loadData();
        }
    }

    /**
     * Writes a clamped index into the model and returns nothing. For example, −1 becomes 0, and 12
     * with size 10 becomes 9. With size 0, max keeps it at 0.
     */
    private void correctIndex(int index, final int size) {
        PlayerDataModel playerData = this.mvpHost.getModel(PlayerDataModel.class);
        if (index < 0) {
            playerData.setIndex(0);
        } else if (index >= size) {
            playerData.setIndex(Math.max(0, size - 1));
        }
    }

    @Override
    public void updateProgress(int progress) {
        if (this.view != null) {
            this.view.updateProgress(progress);
        }
    }

    /**
     * The switch is reported and marked only when the index changes, and reportPageSwitch runs
     * before the model index is overwritten. The sync event reads opusList.get(index), so the
     * index must be within the list when sync is enabled. Then comes the preload check, event 302
     * to the host, the end-of-list check and stopping any guide.
     */
    public void selectVideo(int index) {
        PlayerDataModel playerData = this.mvpHost.getModel(PlayerDataModel.class);
        int oldIndex = playerData.getIndex();
        if (oldIndex != index) {
            reportPageSwitch(index);
            playerData.setSwitched(true);
        }
        playerData.setIndex(index);

        ArrayList<OpusInfo> opusList = playerData.getList();
        // 当前播放内容列表
        PlayListHolder.getInstance().setList(opusList);
        // 当前播放的视频位置
        PlayListHolder.getInstance().setIndex(index);
        if (playerData.isSyncEnabled()) {
            SvPlayChangeEvent event = new SvPlayChangeEvent(playerData.getFrom(), index, opusList.get(index)
                    .id, playerData.isMusicTop());
            event.changeStyle = playerData.getChangeStyle();
            event.mcTab = playerData.getMcTab();
            event.mLastIndex = oldIndex;
            EventBus.getDefault().post(event);

        }
        // 预加载下一批数据
        if (opusList != null && com.zaltatro.fanxing.common.video.preload.PreloadStrategy.getInstance().shouldPreload(index, opusList.size(), true)) {
            loadData();
        }
        mvpHost.sendEvent(302);

        refreshPlayerState();

        if (this.view != null) {
            this.view.stopSlideGuide();
        }
    }

    /**
     * A switch within 5000 ms of the guide start or of page shown is also reported as a slide
     * action. For an index inside the list, enter-play and switch-page are reported with only the
     * mapped source, because str_from is filled from the model afterwards. Sources 35, 34, 39 and
     * 40 each add their own event carrying that parameter; other sources add none.
     */
    private void reportPageSwitch(int index) {
        PlayerDataModel playerData = this.mvpHost.getModel(PlayerDataModel.class);
        final ArrayList<OpusInfo> list = playerData.getList();
        int from = playerData.getFrom();

        String opusFrom = "" + SVStatisticsUtil.getStatisticFrom(from);
        String str_from = "";
        if (System.currentTimeMillis() - roomSlideStartMillis <= 5000) {
            UmsStatistics.report(context, "fx3_short_video_room_slide_act", "", "1", "");
        }
        if (System.currentTimeMillis() - slideStartMillis <= 5000) {
            UmsStatistics.report(context, "fx3_short_video_slide_act", "", "1", "");
        }
        if (index >= 0 && index < list.size()) {
            OpusInfo info = list.get(index);
            String id = info.getId();
            UmsStatistics.report(context, "fx3_short_video_list_enter_play", "", id, str_from + opusFrom,
                    ReportParamBuilder.build(info));
            UmsStatistics.report(context, "fx3_short_video_list_switch_page", "", id,
                    str_from + opusFrom,
                    ReportParamBuilder.build(info));
            str_from = playerData.getStatisticsParam();
            String event = "";
            if (from == 35) {

                event = "fx3_short_video_list_switch_page_musicc_hot";
            } else if (from == 34) {

                event = "fx3_short_video_list_switch_page_musicc_more";

            } else if (from == 39) {
                event = "fx_sv_ting_newsong_switch_page_hot";
            } else if (from == 40) {
                event = "fx_sv_ting_newsong_switch_page_more";
            }
            if (!TextUtils.isEmpty(event)) {
                UmsStatistics.report(context,
                        event,
                        "", id, str_from);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Only state 1 reapplies density settings to the content view.
        if (state == 1) {
            DensityUtils.apply(appContext.getActivity(), view.getContentView());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The info and position go into the argument bundle under fixed keys, and the position is also
     * set directly on the fragment.
     */
    @Override
    public Fragment createFragment(final OpusInfo mInfo, int position) {
        FxLog.debug("SVPlayerFragment", "create fragment position = " + position);
        SVPlayerFragment fragment = new SVPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video.fragment.player.info", mInfo);
        bundle.putInt("video.fragment.index", position);

        fragment.setPosition(position);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void releaseModel() {
        super.releaseModel();
        // Both subscriptions are cancelled before the view is released and nulled, so pending load
        // or guide callbacks do not run against it.
        unsubscribeQuietly(loadSubscription);
        unsubscribeQuietly(slideSubscription);
        if (view != null) {
            view.release();
            view = null;
        }
    }

    /**
     * Allows one page load at a time. It is cleared on success, on error and when the loader
     * returns no observable; otherwise paging would stop for good.
     */
    private boolean loadingMore;

    private void loadData() {
        if (loadingMore) {
            return;
        }

        final PlayerDataModel model = this.mvpHost.getModel(PlayerDataModel.class);
        // Nothing is fetched once the model reports no more pages.
        if (model.hasMore()) {
            loadingMore = true;
            Observable<List<OpusInfo>> observable = playerHelper.loadNext(context);
            if (observable == null) {
                loadingMore = false;
            } else {
                // A previous load still running is cancelled before the new subscription replaces
                // it.
                unsubscribeQuietly(loadSubscription);
                loadSubscription = observable.subscribeOn(Schedulers.io())
                        // mapper: 过滤数据
                        .flatMap(new Func1<List<OpusInfo>, Observable<List<OpusInfo>>>() {
                            @Override
                            public Observable<List<OpusInfo>> call(List<OpusInfo> list) {
                                List<OpusInfo> datas = new ArrayList<>();
                                if (list != null && !list.isEmpty()) {
                                    // 根据model中已添加数据进行过滤
                                    for (Iterator<OpusInfo> it = list.iterator(); it.hasNext(); ) {
                                        // Items already in the model list, matched by contains,
                                        // are removed from the loaded list itself before the rest
                                        // are copied out.
                                        if (model.getList().contains(it.next())) {
                                            it.remove();
                                        }
                                    }
                                    datas.addAll(list);
                                }
                                return Observable.just(datas);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<OpusInfo>>() {
                            @Override
                            public void call(List<OpusInfo> list) {
                                loadingMore = false;
                                int pos = model.getPage();
                                int type = model.getFrom();
                                if (list != null && list.size() > 0) {

                                    // With data already shown, the view gets only the new items
                                    // before the model adds them. For an empty model, the items
                                    // are added first, the index is clamped and the view gets a
                                    // full refresh.
                                    if (model.getList().size() > 0) {
                                        view.appendData(list);
                                        model.addList(list);
                                    } else {
                                        model.addList(list);
                                        PlayerDataModel playerData = mvpHost.getModel(PlayerDataModel.class);
                                        final ArrayList<OpusInfo> listIn = playerData.getList();
                                        final int indexIn = playerData.getIndex();
                                        correctIndex(indexIn, listIn.size());

                                        view.refreshData(listIn, indexIn);
                                    }

                                    // The page number and source are read when the callback
                                    // starts, before the new items are added.
                                    if (model.isSyncEnabled() && !model.isStandalone()) {
                                        SvDataChangeEvent changeEvent = new SvDataChangeEvent(type, pos,
                                                model.hasMore(), list);

                                        changeEvent.mcTab = model.getMcTab();
                                        changeEvent.changeStyle = model.getChangeStyle();
                                        changeEvent.mIsMusicTop = model.isMusicTop();
                                        EventBus.getDefault().post(changeEvent);
                                    }
                                } else if (type == 41 && pos == 0) {
                                    FxSvTingPlayerAudioEntity audioEntity = model.getAudioEntity();
                                    if (audioEntity != null)
                                        com.zaltatro.fanxing.livelist.LiveListRouter.openTingPlayer(mvpHost.getPlayerContext().getActivity(),
                                                audioEntity.audio_id,
                                                audioEntity.mixId, audioEntity.songName,
                                                audioEntity.trackName,
                                                audioEntity.hash, audioEntity.singer,
                                                audioEntity.albumUrl,
                                                audioEntity.sourceType, audioEntity.fromType);

                                    SVPlayerPresenter.this.mvpHost.getPlayerContext().finish();

                                }

                                // Runs after empty results too, so reaching the end without new
                                // data still reaches the view.
                                refreshPlayerState();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                loadingMore = false;
                            }
                        });
            }
        }

    }

    /**
     * Acts only when no pages remain and the index is on the last item. For example, with
     * totalCount 20 and hasMore false, index 19 qualifies. The listed sources pass true to
     * onReachEnd; all others pass false.
     */
    private void refreshPlayerState() {
        PlayerDataModel dataModel = mvpHost.getModel(PlayerDataModel.class);

        // 同步播放状态
        if (!dataModel.hasMore() && dataModel.getIndex() == dataModel.getTotalCount() - 1) {
            int type = dataModel.getFrom();
            if (type == 19 || type == 23 || type == 32 || type == 31 || type == 39 || type == 40 || type == 35
                    || type == 34) {

                view.onReachEnd(true);

            } else {
                view.onReachEnd(false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // A failure in data collection is swallowed so that page selection still goes ahead.
            DataCollector.getInstance().collect(this);
        } catch (Throwable t) {
        }
        selectVideo(position);
    }

}
