/*
 * Shows a scrollable feed of short videos and auto-plays the visible ones, with pull-down refresh,
 * load-more paging, comment dialogs, sharing and links to user pages. In onCreate, a
 * VideoPresenter is built from the fragment arguments and a ListSvPlayManager is created. The
 * presenter loads pages and calls back into showRecommendList, showError and showEmptyState. Those
 * callbacks fill one FxMusicSvFocusAdapter, and the play manager asks getCandidateItems which
 * visible rows may play. The paused flag and entranceFrom are shared by the lifecycle, visibility,
 * playback and analytics methods. EventBus events update like and comment counts on rows already
 * on screen.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.annotation.PageId;
import com.zaltatro.common.broadcast.BroadcastRegistry;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.network.NetworkUtil;
import com.zaltatro.fanxing.dynamics.event.UpdateDynamicsLikeEvent;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.shortvideo.utils.ActivityStackHelper;
import com.zaltatro.fanxing.shortvideo.musiccollection.MusicCollectionPage;
import com.zaltatro.fanxing.shortvideo.player.mvp.data.PlayListHolder;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.ums.util.ClickFilter;
import com.zaltatro.fanxing.util.WifiOnlyTipHelper;
import com.zaltatro.fanxing.widget.FixLinearLayoutManager;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.ScrollableHelper;
import com.zaltatro.shortvideo.play.playlist.ListSvPlayManager;
import com.zaltatro.shortvideo.play.playlist.Scheduler;
import com.zaltatro.shortvideo.play.playlist.SelectedPlayItem;
import com.zaltatro.shortvideo.statistics.SvKPIStatisticsData;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.sync.CountdownNotifier;
import com.zaltatro.shortvideoplay.shortvideo.sync.Listener;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.FxMusicSvFocusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.FxMusicSvFocusItemView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.event.SvFocusShareSuccessEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.event.UserAudioPlayStatusChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.FocusHeadDelegate;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.FocusRecommendDelegate;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.FocusContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.FocusHeadPresenter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.LoadStateHolder;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.VideoPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PosterGenerator;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog2;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.SVCaptureDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.ShareDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐作品关注
 */
@PageId(id = 791413146)
public class FxSvMusicCollectionFocusFragment extends DelegateFragment implements MusicCollectionPage, ScrollableHelper.ScrollableContainer, ListSvPlayManager.PlayStatusListener, Scheduler, FocusContract.FocusView {

    /**
     * Action name used both by the IntentFilter and by the check inside onReceive in
     * registerResultReceiver. Changing only one of the two stops the receiver from handling the
     * broadcast.
     */
    private static final String SSA_DELEGATE_RECEIVE_COMMON_RESULT = "SsaDelegate_receive_common_result";

    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView refreshLayout;
    private View emptyView;
    private ViewStub emptyStub;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Starts true so the player cannot resume before the first onResume. onResume clears it and
     * onPause sets it again. resumePlayer, setUserVisibleHint and resumePlayback all resume
     * playback only while it is false.
     */
    private boolean paused = true;
    private ShareDelegate shareDelegate;

    private CommentDialog commentDialog;
    private CommentDialog2 videoDialog;

    /**
     * Both the page presenter (in onCreate) and the head presenter (in createAdapter) are
     * registered on this notifier, so it must exist before createAdapter runs.
     */
    private CountdownNotifier dataLoader;
    private ListSvPlayManager playManager;
    /**
     * createAdapter stores its adapter in layoutAdapter and returns it, and initViews assigns the
     * result here. focusAdapter and layoutAdapter therefore point to the same instance.
     */
    private FxMusicSvFocusAdapter focusAdapter;
    /**
     * This reference is added as a layout-change listener on the root view in initViews and
     * removed again in onDestroy.
     */
    private FxMusicSvFocusAdapter layoutAdapter;

    /**
     * Created in createAdapter and attached to the adapter. reloadData refreshes it, and it
     * follows the pause, resume and release calls of the fragment lifecycle.
     */
    private FocusHeadDelegate listPresenter;

    /**
     * Created lazily the first time a refresh returns no videos, when the empty-view stub is
     * inflated. It stays null until then, which is why every lifecycle call checks it.
     */
    private FocusRecommendDelegate emptyPresenter;

    private Bundle arguments;

    private FocusContract.Presenter presenter;

    private BroadcastReceiver resultBroadcastReceiver;
    /**
     * Set only after the receiver has been registered. onResume calls registerResultReceiver on
     * every resume, and this flag keeps the receiver from being registered a second time. Only
     * onDestroy clears it.
     */
    private boolean receiverRegistered;
    /**
     * Read from KEY_ENTRANCE_FROM and defaults to 43 when the key is missing. It stays 0 when
     * there are no arguments at all. A value of 43 disables both pull gestures and lets
     * onFragmentPause and onFragmentResume control playback. 42 and 43 choose the analytics event
     * names, and any other value reports none of those events.
     */
    private int entranceFrom;

    private SVCaptureDelegate captureDelegate;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ListSvPlayManager getPlayManager() {
        return playManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the onEvent and onEventMainThread handlers below receive bus events. The
        // matching unregister call is in onDestroy.
        EventBus.getDefault().register(this);
        arguments = getArguments();
        if(arguments != null) {
            // For example, arguments holding KEY_ENTRANCE_FROM = 42 give 42, and arguments without
            // that key give 43.
            entranceFrom = arguments.getInt("KEY_ENTRANCE_FROM", 43);
        }
        dataLoader = new CountdownNotifier();
        // The presenter is built before any view exists. The cast on the next line requires
        // VideoPresenter to also be a Listener, otherwise a ClassCastException is thrown.
        presenter = new VideoPresenter(this, arguments);
        dataLoader.register((Listener) presenter);
        playManager = new ListSvPlayManager(getActivity(), 1);
        // Makes this fragment the receiver of play callbacks, so onPlay reports an exposure event
        // for each playback.
        playManager.setPlayStatusListener(this);
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the soft
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_sv_music_collection_focus_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: recyclerView, refreshLayout and focusAdapter have to be set
        // before the load results arrive, and recyclerView is passed to registerOnScrollListener
        // just below.
        initViews();

        // true requests a fresh first page, matching the pull-down path. loadData(false) is the
        // append path used for load-more.
        presenter.loadData(true);
        playManager.registerOnScrollListener(recyclerView);
        // With this fragment as Scheduler, the play manager picks candidates through
        // getCandidateItems, which reads the current visible range.
        playManager.setScheduler(this);
    }

    private void initViews() {
        //空页面
        emptyStub = (ViewStub) findViewById(R.id.fx_sv_music_focus_empty_stub);
        // 下拉刷新与上拉加载更多
        refreshLayout = (PullToRefreshRecyclerView) findViewById(2131895290);
        // Pull-down goes through reloadData, which pauses playback, hides the empty view and also
        // refreshes the head presenter. Pull-up only asks the presenter for the next page.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<KgDataRecylerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                reloadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                presenter.loadData(false);
            }
        });
        recyclerView = refreshLayout.getRefreshableView();
        // This same mode choice is applied again after every successful load in showRecommendList,
        // because showError can switch refreshing off while the list is empty.
        if(entranceFrom == 43) {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // createAdapter registers the head presenter on dataLoader, so it depends on onCreate
        // having run first.
        focusAdapter = createAdapter();
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // Routes each row gesture to a fragment method. Null entities or videos are filtered here,
        // or inside the method that is called.
        focusAdapter.setListener(new FxMusicSvFocusAdapter.FocusItemListener() {

            @Override
            public void onVideoClick(FxMusicSvFocusVideoEntity entity) {
                openVideoPlayer(entity.getVideo());
            }

            @Override
            public void onRetry() {
                reloadData();
            }

            // A tap on the comment icon opens the CommentDialog2 for the video. A tap on the
            // comment bar, below, opens the CommentDialog aimed at the video id instead.
            @Override
            public void onCommentClick(FxMusicSvFocusVideoEntity entity, int position) {
                showVideoDialog(entity);
            }

            @Override
            public void onCommentBarClick(FxMusicSvFocusVideoEntity entity, int position) {
                showCommentDialog(entity);
            }

            @Override
            public void onAvatarClick(FxMusicSvFocusVideoEntity entity) {
                if (entity != null && entity.getVideo() != null) {
                    openUserSpace(entity.getVideo().getUser_id());
                }
            }

            @Override
            public void onShareClick(FxMusicSvFocusVideoEntity entity) {
                if (entity != null && entity.getVideo() != null) {
                    shareOpus(entity.getVideo());
                }
            }

            @Override
            public void onCommentUserClick(FxMusicSvFocusVideoEntity.FocusComment comment) {
                openGuestFromComment(comment);
            }

            @Override
            public void onHotCommentClick(FxMusicSvFocusVideoEntity entity) {
                replyToComment(entity);
            }

            @Override
            public void onVideoLiked() {
                trackLikeSuccess();
            }

            @Override
            public void onVideoUnliked() {
                trackLikeCancel();
            }

            // If the tapped row is the video that is playing right now, the tap toggles pause/play
            // in place. Otherwise it opens the full-screen player. For example, if the current id
            // is "a1" and the row's video id is "a1", playback toggles. If the row's id is "b2",
            // the player page opens.
            @Override
            public void onMoreClick(FxMusicSvFocusVideoEntity entity) {
                if (entity == null || entity.getVideo() == null) {
                    return;
                }
                if(playManager != null) {
                    String svId = playManager.getCurPlayVideoId();
                    if(!TextUtils.isEmpty(svId) && svId.equals(entity.getVideo().id)) {
                        playManager.clickPauseOrPlay();
                        return;
                    }
                }
                openVideoPlayer(entity.getVideo());
            }

        });
        ViewUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(focusAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Prefetches while half a page is still left. For example, with page size 20 (20 /
                // 2 = 10), last visible index 12 and 22 items: 12 + 10 = 22 >= 22, so the next
                // page loads. The check runs only on scroll-state changes. It also needs more data
                // to exist and at least one video, so empty and error rows never trigger it.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + presenter.getPageSize() / 2 >= layoutManager.getItemCount()
                        && presenter.hasMoreData() && focusAdapter.getVideoList().size() > 0) {
                    presenter.loadData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // getView() returns the view from onCreateView here, because initViews is called from
        // onViewCreated.
        if(getView() != null) {
            getView().addOnLayoutChangeListener(layoutAdapter);
        }
    }

    /**
     * 打开视频播放页
     *
     * @param info 视频详情
     */
    protected void openVideoPlayer(OpusInfo info) {
        // Ignores repeated taps inside the interval passed to ClickFilter, so one quick double tap
        // cannot start the player twice.
        if (ClickFilter.isFastClick(1000)) {
            return;
        }
        if (info == null) {
            return;
        }
        // Rebuilds the OpusInfo list in adapter order, so the index of info in this list is its
        // row position. If info is not in the list, indexOf returns -1.
        ArrayList mAllVideos = new ArrayList<>();
        List<FxMusicSvFocusVideoEntity> videos = focusAdapter.getVideoList();
        for (int i = 0; i < videos.size(); i++) {
            FxMusicSvFocusVideoEntity entity = videos.get(i);
            mAllVideos.add(entity.getVideo());
        }
        //点击视频后进入视频播放页面
        Bundle bundle = new Bundle();
        bundle.putInt("key.from", 47);
        bundle.putInt("key.position", mAllVideos.indexOf(info));
        // Passes the presenter's current page number along with the full list to the player page.
        bundle.putInt("key.page.index", presenter.getPage());
        bundle.putParcelableArrayList("key.videos.list", mAllVideos);
        PlayListHolder.save(bundle, mAllVideos);
        Intent intent = new Intent(getContext(), ShortVideoPlayerActivity.class);
        intent.putExtras(bundle);
        ActivityStackHelper.getInstance();
        // If ShortVideoPlayerActivity is already in the stack, FLAG_ACTIVITY_CLEAR_TOP makes
        // Android close the activities above that instance instead of stacking another copy on
        // top.
        if (ActivityStackHelper.isInStack(ShortVideoPlayerActivity.class, 2)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }

    /**
     * Builds the head delegate, registers its presenter on dataLoader and attaches it to a new
     * adapter. Calling it again replaces listPresenter and layoutAdapter and registers one more
     * presenter.
     */
    public FxMusicSvFocusAdapter createAdapter() {
        listPresenter = new FocusHeadDelegate(this);
        dataLoader.register((FocusHeadPresenter) listPresenter.getPresenter());
        layoutAdapter = new FxMusicSvFocusAdapter(this);
        layoutAdapter.attachPresenter(listPresenter);
        return layoutAdapter;
    }

    /**
     * The scroll listener, the event handlers and getCandidateItems all cast the layout manager to
     * LinearLayoutManager, so any replacement must still be one.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new FixLinearLayoutManager(getContext());
    }

    @Override
    public void onLoadState(LoadStateHolder.LoadStateListener listener) {
    }

    @Override
    public List<FxMusicSvFocusVideoEntity> getVideoList() {
        return focusAdapter.getVideoList();
    }

    /**
     * On a refresh, an empty or null result inflates the empty stub once, shows it and hides the
     * list. It still passes the result to replaceVideos so old rows are cleared. A non-empty
     * refresh shows the list again. A non-refresh result is appended.
     */
    @Override
    public void showRecommendList(boolean isRefresh, List<FxMusicSvFocusVideoEntity> videos) {
        finishRefresh();
        if (isRefresh) {
            if (videos == null || videos.isEmpty()) {
                if(emptyView == null) {
                    emptyView = emptyStub.inflate();
                    emptyPresenter = new FocusRecommendDelegate(this);
                    emptyPresenter.initView(emptyView);
                }
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                focusAdapter.replaceVideos(videos, true);
            } else {
                if(emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                focusAdapter.replaceVideos(videos, true);
            }
        } else {
            focusAdapter.appendVideos(videos);
        }
        // Restores the pull mode chosen in initViews, which showError may have set to DISABLED.
        if(entranceFrom == 43) {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void showEmptyState() {
        // The empty placeholder is shown only when the adapter has no videos and is not hidden, so
        // a failed load-more never wipes rows already on screen.
        if(focusAdapter != null && focusAdapter.getVideoCount() <= 0 && !focusAdapter.isHidden()) {
            focusAdapter.setShowEmpty(true);
            focusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshStart() {

    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * The error row replaces the list only when there are no videos yet. Pulling is then disabled
     * until a later successful load restores it. If a network is available, the wifi-only setting
     * is checked instead of showing the offline toast.
     */
    @Override
    public void showError(int errorCode, String msg) {
        finishRefresh();
        if (focusAdapter != null && focusAdapter.getVideoCount() <= 0) {
            focusAdapter.setErrorState(true, errorCode, msg);
            focusAdapter.notifyDataSetChanged();
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())){
            ToastUtil.showToast(getActivity().getString(2131428632));
        } else {
            checkNetworkAllowed();
        }
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * Returns false after showing the wifi-only tip and toast when mobile data is not allowed.
     * Otherwise it returns true with no UI.
     */
    private boolean checkNetworkAllowed() {
        if(!AppEnvironment.isMobileDataAllowed()) {
            WifiOnlyTipHelper.showTip(getActivity());
            ToastUtil.showToast("您开启了仅wifi联网，请在wifi环境下使用网络功能");
            return false;
        }
        return true;
    }

    @Override
    public boolean isActivityFinished() {
        // A fragment that is no longer attached also counts as finished, because getActivity() is
        // then null.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void resumePlayer() {
        // Resumes only while the fragment is between onResume and onPause.
        if (playManager != null && !paused) {
            playManager.resume();
        }
    }

    /**
     * Does nothing while a load is in progress, so pulling again cannot start overlapping
     * refreshes. Playback is paused before the list is replaced, and the list container is shown
     * again in case an earlier empty result had hidden it.
     */
    public void reloadData() {
        if(presenter.isLoading()) {
            return;
        }
        if(playManager != null) {
            playManager.pause();
        }
        if(emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        refreshLayout.setVisibility(View.VISIBLE);
        presenter.loadData(true);
        if(listPresenter != null) {
            listPresenter.refresh();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the player check below, because that check and resumePlayer both require
        // paused to be false.
        paused = false;
        if(presenter != null) {
            presenter.onResume();
        }
        if (listPresenter != null) {
            listPresenter.resumeLoad();
        }
        if (emptyPresenter != null) {
            emptyPresenter.resumeLoad();
        }
        if(captureDelegate != null) {
            captureDelegate.onResume();
        }
        // resume player
        if(playManager != null && isVisible() && !paused) {
            playManager.resume();
        }

        // Runs on every resume. The receiverRegistered flag keeps this from registering the
        // receiver twice.
        registerResultReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if(presenter != null) {
            presenter.onPause();
        }
        if (listPresenter != null) {
            listPresenter.pauseLoad();
        }
        if (emptyPresenter != null) {
            emptyPresenter.pauseLoad();
        }
        if(captureDelegate != null) {
            captureDelegate.onPause();
        }
        // pause player
        if(playManager != null) {
            playManager.pause();
        }
    }

    /**
     * The receiver is built once and reused. On a matching broadcast it parses the JSON string in
     * the "ticket" extra. It reports a verification-success metric only when status is 1. A parse
     * failure is printed and otherwise ignored, and an empty extra is skipped.
     */
    private void registerResultReceiver() {
        if (resultBroadcastReceiver == null) {
            resultBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (TextUtils.equals(intent.getAction(), SSA_DELEGATE_RECEIVE_COMMON_RESULT)) {
                        String mResultJson = intent.getStringExtra("ticket");
                        String from = intent.getStringExtra("source");
                        if(!TextUtils.isEmpty(mResultJson)){
                            try {
                                JSONObject resultObj = new JSONObject(mResultJson);
                                int status = resultObj.optInt("status");
                                int vType = resultObj.optInt("vType",-1);
                                int error_code = resultObj.optInt("error_code");
                                String error_msg = resultObj.optString("error_msg");
                                String verifyData = resultObj.optString("verify_data");
                                if(status == 1) {
                                    UmsReporter.report(KGCommonApplication.getContext()
                                            ,SvKPIStatisticsData.FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_SUCCESS
                                            ,"","2","");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            };
        }
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SSA_DELEGATE_RECEIVE_COMMON_RESULT);
            BroadcastRegistry.registerReceiver(resultBroadcastReceiver, filter);
            receiverRegistered = true;
        }
    }

    private void unregisterResultReceiver() {
        // Only unregisters a receiver that is currently registered, so calling this twice does
        // nothing the second time.
        if(resultBroadcastReceiver != null && receiverRegistered) {
            BroadcastRegistry.unregisterReceiver(resultBroadcastReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * This can be called before onCreate, when playManager is still null. Becoming visible resumes
     * playback only if the fragment is also resumed. Becoming hidden always pauses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if(playManager != null) {
                playManager.setVisibleHint(true);
                if(!paused) {
                    playManager.resume();
                }
            }
        } else {
            if(playManager != null) {
                playManager.setVisibleHint(false);
                playManager.pause();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(captureDelegate != null) {
            captureDelegate.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAllStickyEvents clears sticky events on the shared default bus, not only the ones
        // this fragment used.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if(presenter != null) {
            presenter.onDestroy();
        }
        if(getView() != null) {
            getView().removeOnLayoutChangeListener(layoutAdapter);
        }

        if(listPresenter != null) {
            listPresenter.release();
        }

        if(emptyPresenter != null) {
            emptyPresenter.release();
        }

        if(shareDelegate != null) {
            shareDelegate.onDestroy();
            shareDelegate = null;
        }
        if(captureDelegate != null) {
            captureDelegate.onDestroy();
            captureDelegate = null;
        }
        if (videoDialog != null) {
            videoDialog.dismiss();
            videoDialog = null;
        }
        if(commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        if(playManager != null) {
            // The play-status listener is cleared before release, so no later callback reaches
            // this fragment. The field is then nulled, which the null checks elsewhere rely on.
            playManager.setPlayStatusListener(null);
            playManager.release();
            playManager = null;
        }
        unregisterResultReceiver();
    }

    public void notifyAdapterChanged() {
        if(focusAdapter != null) {
            focusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 分享
     */
    public void shareOpus(OpusInfo opusInfo) {
        // Returns early unless AppStateChecker reports ready or when there is no opus. Otherwise
        // it goes to the capture-preview and share flow.
        if(!AppStateChecker.isReady() || opusInfo == null) {
            return;
        }
        showCapturePreview(opusInfo);
    }

    /**
     * 打开评论者的主页
     *
     * @param comment
     */
    public void openGuestFromComment(FxMusicSvFocusVideoEntity.FocusComment comment) {
        if(!AppStateChecker.isReady() || comment == null) {
            return;
        }
        // Opens the same routed page as openUserSpace, but with the commenter's id, nickname and
        // picture taken from the comment and the isFromKgGuest flag set.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromKgGuest", true);
        bundle.putLong("target_user_id", comment.getUser_id());
        bundle.putString("guest_nick_name", comment.getUser_name());
        bundle.putString("guest_pic", comment.getUser_pic());
        bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
        PageRouter.getInstance().openPage(getActivity(), 364476874, bundle);
    }

    public void openUserSpace(long userId) {
        // A user id of 0 is treated as missing, and nothing opens.
        if(!AppStateChecker.isReady() || userId == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_has_menu", false);
        bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
        bundle.putLong("target_user_id", userId);
        bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
        PageRouter.getInstance().openPage(getActivity(), 364476874, bundle);
    }

    public void showVideoDialog(FxMusicSvFocusVideoEntity entity) {
        if (!AppStateChecker.isReady()) {
            return;
        }
        if (!checkLogin(true)) {
            return;
        }
        if (entity == null || entity.getVideo() == null || TextUtils.isEmpty(entity.getVideo().getId())) {
            return;
        }
        // A new CommentDialog2 is built on every call, after the old one is dismissed.
        // replyToComment and showCommentDialog instead reuse their dialog when it already exists.
        if (videoDialog != null) {
            videoDialog.dismiss();
            videoDialog = null;
        }
        videoDialog = new CommentDialog2(getActivity(), 3, 0);
        videoDialog.bindOpus(entity.getVideo());
    }

    public void showCommentDialog(FxMusicSvFocusVideoEntity entity) {
        if (!AppStateChecker.isReady()) {
            return;
        }
        if (!checkLogin(true)) {
            return;
        }
        if (entity == null || entity.getVideo() == null || TextUtils.isEmpty(entity.getVideo().getId())) {
            return;
        }
        // The comment dialog is created once and then only retargeted to each new video id.
        if(commentDialog == null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            commentDialog = new CommentDialog(getContext(), 3);
        }
        commentDialog.showWithTarget(entity.getVideo().getId());
    }

    public void replyToComment(FxMusicSvFocusVideoEntity entity) {
        if (!AppStateChecker.isReady()) {
            return;
        }
        if (!checkLogin(true)) {
            return;
        }
        if (entity == null || entity.getVideo() == null || entity.getComment() == null) {
            return;
        }
        // Copies the entity's hot comment into an SVComment, using the video id as
        // special_child_id, so the dialog opens as a reply to that comment.
        SVComment comment = new SVComment();
        comment.user_name = entity.getComment().getUser_name();
        comment.special_child_id = entity.getVideo().getId();
        comment.content = entity.getComment().getContent();
        comment.id = entity.getComment().getId();
        comment.user_id = entity.getComment().getUser_id();
        comment.pid = entity.getComment().getPid();
        comment.user_pic = entity.getComment().getUser_pic();
        if(videoDialog == null) {
            videoDialog = new CommentDialog2(getActivity(), 3, 0);
        }
        videoDialog.showWithComment(entity.getVideo(), true, comment);
    }


    /**
     * Returns true only when both GlobalUser ids are positive. If the first id check fails, it
     * opens the login activity (when attached and doProgressCheck is true) and returns false. If
     * only the second id is missing, it starts GlobalUser.tryLogin when a network is available and
     * returns false either way.
     */
    protected boolean checkLogin(boolean doProgressCheck) {
        boolean r = true;
        if (GlobalUser.getKugouId() <= 0) {
            Context appContext = getContext();
            if (getActivity() != null && doProgressCheck) {
                appContext.startActivity(new Intent(appContext, KgUserLoginAndRegActivity.class));
            }
            return false;
        }
        if(GlobalUser.getFanxingId() <= 0) {
            if(!NetworkStatus.isNetworkAvailable(getContext())){
                r = false;
            }else{
                GlobalUser.tryLogin(getContext());
                r = false;
            }
        }
        return r;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    public void onEventMainThread(UpdateDynamicsLikeEvent event) {
        if(event == null) return;

        boolean updated = false;
        // Only type 3 events with isLike 1 are applied. Only rows currently visible are searched,
        // and videoHaslike is only ever set to true here.
        if(event.type == 3 && event.isLike == 1) {
            if(!TextUtils.isEmpty(event.dynamicsId)) {
                List<FxMusicSvFocusVideoEntity> list = focusAdapter.getVisibleVideos((LinearLayoutManager)recyclerView.getLayoutManager());
                if(list != null) {
                    for(int i = 0; i < list.size(); i++) {
                        FxMusicSvFocusVideoEntity entity = list.get(i);
                        if(entity != null && entity.getVideo() != null && event.dynamicsId.equals(entity.getVideo().id)) {
                            entity.getVideo().videoHaslike = true;
                            updated = true;
                            break;
                        }
                    }
                    if(updated) {
                        focusAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void onEvent(SVCommentOperateEvent event) {
        if(event == null) {
            return;
        }
        // Only on-screen item views are updated. Each view's tag holds its
        // FxMusicSvFocusVideoEntity, and views with no tag are skipped.
        List<FxMusicSvFocusItemView> list = focusAdapter.getVisibleItemViews((LinearLayoutManager)recyclerView.getLayoutManager());
        if(list == null) {
            return;
        }
        // Types 4 and 5 change the like state of the hot comment on the matching video and then
        // return without touching the comment count.
        if(event.operateType == 4 ||
                event.operateType == 5) {
            // hot comment,like
            if(!TextUtils.isEmpty(event.mCommentId)) {
                for(int i = 0; i < list.size(); i++) {
                    FxMusicSvFocusItemView itemView = list.get(i);
                    if(itemView == null) {
                        continue;
                    }
                    FxMusicSvFocusVideoEntity entity = (FxMusicSvFocusVideoEntity) itemView.getTag();
                    if(entity == null) {
                        continue;
                    }
                    OpusInfo info = entity.getVideo();
                    FxMusicSvFocusVideoEntity.FocusComment hotComment = entity.getComment();
                    if(info != null && info.id.equals(event.mVideoId) && hotComment != null
                            && event.mCommentId.equals(hotComment.getId())) {
                        int likeCount = hotComment.getLikes();
                        if (event.operateType == 4) {
                            hotComment.setHaslike(true);
                            likeCount++;
                        } else {
                            hotComment.setHaslike(false);
                            likeCount--;
                        }
                        // The like count is kept at zero or above. For example, 0 likes with type
                        // 5 gives -1, which is stored as 0.
                        hotComment.setLikes(likeCount >= 0 ? likeCount : 0);
                        itemView.setHotCommentLikeStatus(hotComment);
                        break;
                    }
                }
            }
            return;
        }
        boolean commentPublished = false;
        // Types 1 and 2 count as a published comment and are tracked. Any other type reaching this
        // point lowers the count by one instead.
        if(event.operateType == 2 || event.operateType == 1) {
            commentPublished = true;
            trackCommentSuccess();
        }
        for(int i = 0; i < list.size(); i++) {
            FxMusicSvFocusItemView itemView = list.get(i);
            if(itemView == null) {
                continue;
            }
            FxMusicSvFocusVideoEntity entity = (FxMusicSvFocusVideoEntity) itemView.getTag();
            if(entity == null) {
                continue;
            }
            OpusInfo info = entity.getVideo();
            if(info != null && info.id.equals(event.mVideoId)) {
                FxMusicSvFocusVideoEntity.FocusComment hotComment = entity.getComment();
                if(hotComment != null) {
                    int commentCount = hotComment.getComments();
                    // For example, 3 comments become 4 after a publish, or 2 otherwise. A video
                    // with no hot comment gets a new one with a count of 1, but only on a publish.
                    hotComment.setComments(commentPublished ? commentCount + 1 : commentCount - 1);
                } else if(commentPublished){
                    hotComment = new FxMusicSvFocusVideoEntity.FocusComment();
                    hotComment.setComments(1);
                    entity.setComment(hotComment);
                }
                itemView.setCommentStatus(entity.getComment());
                break;
            }
        }
    }

    public void onEvent(UserAudioPlayStatusChangeEvent event) {
        if(event == null) {
            return;
        }
        // When user audio starts playing, the play timer is interrupted and video playback stops,
        // so the two are never heard together.
        if (event.isPlaying) {
            if(playManager != null) {
                playManager.interruptTimer();
                playManager.stopPlay();
            }
        }
    }

    public void onEvent(SvFocusShareSuccessEvent event) {
        if(event == null) {
            return;
        }
        trackShareSuccess();
    }

    private void showCapturePreview(OpusInfo opusInfo) {
        // Both delegates are created lazily and reused. The share content is filled before the
        // cover frame loads and before onShareClick opens the share UI.
        if(shareDelegate == null) {
            shareDelegate = new ShareDelegate(getActivity(), 3);
        }
        if(captureDelegate == null) {
            captureDelegate = new SVCaptureDelegate(getActivity(), 111);
            captureDelegate.setUserVisibleHint(true);
        }
        captureDelegate.updateView(opusInfo, true);
        prepareShareContent(opusInfo);
        captureDelegate.loadCoverFrame();
        shareDelegate.onShareClick();
    }

    private void prepareShareContent(OpusInfo opusInfo) {
        if(shareDelegate == null) {
            return;
        }
        // Share fields are set only for videos whose status is 1. For any other status the
        // delegate keeps its earlier values.
        if (opusInfo.getStatus() == 1) {
            // A random slogan index picks both the title text and the number appended to the image
            // extra string.
            int index = new Random().nextInt(PosterGenerator.slogans.length);
            shareDelegate.setImgTxtIndex(index);
            String slogan = PosterGenerator.slogans[index];
            StringBuilder builder = new StringBuilder();
            builder.append("&shareFrom=kugou");
            builder.append("&actionId=fx3_short_video__play_image_title");
            String title;
            if (!TextUtils.isEmpty(opusInfo.audio_id) && !TextUtils.isEmpty(opusInfo.song)) {
                title = "《" + opusInfo.song.trim() + "》" + slogan + "@" + opusInfo.nick_name;
                // The number is appended straight after the actionId value. For example, with 5
                // slogans and index 2, a video with a song gets "3" and one without gets 2 + 5 + 1
                // = "8", so the two title styles never share a number.
                builder.append("" + (index + 1));
                shareDelegate.setImgExtra(builder.toString());
            } else {
                title = "@" + opusInfo.nick_name.trim() + " 拍的" + slogan;
                builder.append("" + (index + PosterGenerator.slogans.length + 1));
                shareDelegate.setImgExtra(builder.toString());
            }
            // The description is the title followed by the topic wrapped in '#'. Either part is
            // left out when empty, so both empty give "".
            String desc = "";
            if (!TextUtils.isEmpty(opusInfo.getTitle())) {
                desc += opusInfo.getTitle();
            }
            if (!TextUtils.isEmpty(opusInfo.getTopic_title())) {
                desc += "#" + opusInfo.getTopic_title() + "#";
            }
            shareDelegate.setVideoId(opusInfo.getId());
            shareDelegate.setTitle(title);
            shareDelegate.setDescription(desc);
            shareDelegate.setImageUrl(opusInfo.getGif());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result through Tencent.onActivityResultData to each delegate's QQ handler,
        // but only when the full chain down to that handler is non-null.
        if(shareDelegate != null && shareDelegate.getShareModuleController() != null
                && shareDelegate.getShareModuleController().getShareModule() != null
                && shareDelegate.getShareModuleController().getShareModule().getQQHandler() != null){
            Tencent.onActivityResultData(requestCode, Activity.RESULT_OK, data,
                    shareDelegate.getShareModuleController().getShareModule().getQQHandler());
        }
        if(captureDelegate != null && captureDelegate.getShareModuleController() != null
                && captureDelegate.getShareModuleController().getShareModule() != null
                && captureDelegate.getShareModuleController().getShareModule().getQQHandler() != null){
            Tencent.onActivityResultData(requestCode, Activity.RESULT_OK, data,
                    captureDelegate.getShareModuleController().getShareModule().getQQHandler());
        }
    }

    /**
     * 43 and 42 choose between the two event names. Any other entranceFrom reports nothing, and
     * the same mapping is used by every track method below.
     */
    private void trackAutoPlayExposed() {
        if(entranceFrom == 43) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_focus_auto_play_exposed");
        } else if(entranceFrom == 42) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_kan_focus_auto_play_exposed");
        }
    }

    private void trackCommentSuccess() {
        // Comment events that arrive while this fragment is not resumed are not counted.
        if(!isResumed()) {
            return;
        }
        if(entranceFrom == 43) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_focus_comment_success");
        } else if(entranceFrom == 42) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_kan_focus_comment_success");
        }
    }

    private void trackLikeSuccess() {
        if(entranceFrom == 43) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_focus_like_success");
        } else if(entranceFrom == 42) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_kan_focus_like_success");
        }
    }

    private void trackLikeCancel() {
        if(entranceFrom == 43) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_focus_like_cancel");
        } else if(entranceFrom == 42) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_kan_focus_like_cancel");
        }
    }

    private void trackShareSuccess() {
        if(entranceFrom == 43) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_focus_share_success");
        } else if(entranceFrom == 42) {
            UmsReporter.reportEvent(getActivity(), "fx3_short_video_music_kan_focus_share_success");
        }
    }

    @Override
    public void onPlay(OpusInfo opusInfo) {
        // Called through the play-status listener, so each video that starts playing reports one
        // exposure event.
        trackAutoPlayExposed();
    }

    @Override
    public View getScrollableView() {
        // Returns the same RecyclerView held in recyclerView, or null before initViews has run.
        return refreshLayout != null ? refreshLayout.getRefreshableView() : null;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Playback follows these container pause/resume callbacks only when entranceFrom is 43, as
        // pausePlayback checks.
        pausePlayback();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        resumePlayback();
    }

    public void pausePlayback() {
        if(entranceFrom == 43 && playManager != null) {
            playManager.pause();
        }
    }

    public void resumePlayback() {
        // Also requires paused to be false, so a fragment still in onPause does not restart the
        // player.
        if(entranceFrom == 43 && playManager != null && !paused) {
            playManager.resume();
        }
    }

    @Override
    public List<SelectedPlayItem> getCandidateItems(boolean scrollUp) {
        // Stays null until the views and adapter exist. Otherwise the adapter collects playable
        // items between the first and last visible positions.
        List<SelectedPlayItem> list = null;
        if(recyclerView != null && focusAdapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            list = focusAdapter.collectPlayItems(layoutManager, firstVisiblePos, lastVisiblePos);
        }
        return list;
    }
}
