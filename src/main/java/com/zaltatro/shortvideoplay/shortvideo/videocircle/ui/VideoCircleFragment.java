/*
 * Hosts a vertically scrolling list of short videos that plays items automatically as the user
 * scrolls, and turns taps on an item into navigation, sharing, comment replies or live-room entry.
 * A presenter loads pages into this fragment through the VideoCircleView callbacks. The fragment
 * feeds each page into a VideoCircleAdapter only after the hosting VideoCircleActivity reports it
 * is ready to show. A ListSvPlayManager watches the RecyclerView's scrolling, asks this fragment
 * (as Scheduler) for candidate items, and is paused and resumed along with the fragment's
 * lifecycle and visibility. EventBus events about likes, comments, uploads and header clicks patch
 * the visible rows in place, and onDestroyView tears down the player, presenter, dialogs, share
 * delegates and broadcast receiver.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.FragmentNavigator;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.base.annotation.PageId;
import com.zaltatro.common.broadcast.BroadcastRegistry;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.recyclerview.KGLinearLayoutManager;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.network.NetworkUtil;
import com.zaltatro.fanxing.dynamics.event.UpdateDynamicsLikeEvent;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.event.TingSwitchTabEvent;
import com.zaltatro.fanxing.livelist.LiveListNavigator;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.router.LiveRoomEnterBuilder;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.shortvideo.loading.LoadingController;
import com.zaltatro.fanxing.shortvideo.loading.LoadingListener;
import com.zaltatro.fanxing.shortvideo.musiccollection.MusicCollectionPage;
import com.zaltatro.fanxing.shortvideo.player.event.RemoveShortVideoPlayerMask;
import com.zaltatro.fanxing.shortvideo.videocircle.VideoCircleActivity;
import com.zaltatro.fanxing.shortvideo.videocircle.VideoCircleBaseFragment;
import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;
import com.zaltatro.fanxing.shortvideo.videocircle.event.SvHeadClickEvent;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.WifiOnlyTipHelper;
import com.zaltatro.shortvideo.play.playlist.ListSvPlayManager;
import com.zaltatro.shortvideo.play.playlist.Scheduler;
import com.zaltatro.shortvideo.play.playlist.SelectedPlayItem;
import com.zaltatro.shortvideo.statistics.SvKPIStatisticsData;
import com.zaltatro.shortvideo.upload.UploadVideoSuccessEvent;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.event.SvFocusShareSuccessEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoInfoRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog2;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.SVCaptureDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.ShareDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PosterGenerator;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.adapter.VideoCircleAdapter;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.adapter.VideoItemView;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp.VideoCirclePresenterImpl;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp.contract.VideoCirclePresenter;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp.contract.VideoCircleView;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own presenter view, play-status listener and play scheduler. All list state
 * lives in the adapter, and the presenter only decides what to load and whether more pages exist.
 */
@PageId(id = 592946578)
public class VideoCircleFragment extends VideoCircleBaseFragment implements MusicCollectionPage, ListSvPlayManager.PlayStatusListener, Scheduler, VideoCircleView {
    public static final String TAG = VideoCircleFragment.class.getSimpleName();
    private VideoCircleAdapter adapter;
    private Bundle arguments;
    /**
     * Becomes true only in the activity's onReadyToShow callback; until then onDataLoaded just
     * stores pages in videoList without touching the adapter.
     */
    private boolean dataLoaded = false;
    private KGLinearLayoutManager layoutManager;
    /**
     * Supplied by the host activity through onLoaderReady; stays null when the host is not a
     * VideoCircleActivity, so every use is null-checked.
     */
    private LoadingController loader;
    private FragmentHandler mFragmentHandler;
    private CommentDialog2 mShareDialog;
    private CommentDialog mSvPopupDialog;
    /**
     * Set to null by onDestroyView after release, which is how onViewCreated knows to build a new
     * one for a recreated view.
     */
    private ListSvPlayManager playManager;
    protected VideoCirclePresenter presenter;
    /**
     * Guards against registering shareReceiver twice, since onResume calls registerShareReceiver
     * every time the fragment resumes.
     */
    private boolean receiverRegistered;
    private RecyclerView recyclerView;
    /**
     * Built lazily after an upload is inserted; reused for later uploads and cleared in
     * onDestroyView.
     */
    private Runnable resumeRunnable;
    private ShareDelegate sharePanel;
    private BroadcastReceiver shareReceiver;
    /**
     * Reused on every scheduleAutoPlay call, so removeCallbacks on the same instance can cancel
     * the previous pending post.
     */
    private Runnable svScrollRunnable;
    private SVCaptureDelegate svScrollShareDelegate;
    /**
     * The last page handed to onDataLoaded, kept so onReadyToShow can replay it if data arrived
     * before the host was ready.
     */
    private List<VideoInfo> videoList;

    /**
     * Main-looper handler used only to post delayed runnables (scroll autoplay and the post-upload
     * resume). It holds the fragment through a WeakReference, and its handleMessage adds nothing
     * to the base class.
     */
    static class FragmentHandler extends Handler {
        private WeakReference<VideoCircleFragment> mFragment;

        public FragmentHandler(VideoCircleFragment videoCircleFragment, Looper looper) {
            super(looper);
            this.mFragment = new WeakReference<>(videoCircleFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public void onIdsUpdated(List<Long> userIds) {
    }

    /**
     * False when the adapter has not been built yet, as well as when its list is empty.
     */
    public boolean hasVideos() {
        return this.adapter != null && !this.adapter.isVideoListEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here in onCreate, is undone in onDestroyView and restored in
        // onViewCreated. Events go to the onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);
        this.arguments = getArguments();
        if (this.arguments != null) {
        }
        this.mFragmentHandler = new FragmentHandler(this, Looper.getMainLooper());
        // Presenter and player are created here for the first view. onViewCreated recreates them
        // only if onDestroyView has released them.
        this.presenter = new VideoCirclePresenterImpl(this);
        this.playManager = new ListSvPlayManager(getActivity(), 2);
        this.playManager.setPlayStatusListener(this);
        // Refreshes the global user state before the first load, so the presenter's first request
        // sees current login data.
        GlobalUser.refresh(KGCommonApplication.getContext());
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Only a VideoCircleActivity host provides the loader and the ready signal. With any other
        // host, dataLoaded never turns true and loaded pages never reach the adapter.
        if (getActivity() instanceof VideoCircleActivity) {
            ((VideoCircleActivity) getActivity()).setLoadingListener(new LoadingListener() {
                public void onLoaderReady(LoadingController loader) {
                    VideoCircleFragment.this.loader = loader;
                }

                // Fires once. If a page already arrived, it is replayed as a refresh, since
                // onDataLoaded ignored it while dataLoaded was false.
                public void onReadyToShow() {
                    if (!VideoCircleFragment.this.dataLoaded) {
                        VideoCircleFragment.this.dataLoaded = true;
                        if (VideoCircleFragment.this.videoList != null) {
                            VideoCircleFragment.this.onDataLoaded(true, VideoCircleFragment.this.videoList);
                        }
                    }
                }
            });
        }
        // Posted before the list is built so any player mask listening on the bus is removed as
        // this list page appears.
        EventBus.getDefault().post(new RemoveShortVideoPlayerMask());
        initRecyclerView(v);
        initAdapter();
        // The check is needed because onCreate already registered on the first creation, and
        // greenrobot EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onDestroyView destroys the presenter and releases the player; a rebuilt view gets new ones.
        if (this.playManager == null) {
            this.presenter = new VideoCirclePresenterImpl(this);
            this.playManager = new ListSvPlayManager(getActivity(), 2);
            this.playManager.setPlayStatusListener(this);
        }
        // Always a refresh (first page). Later pages come from the scroll listener calling
        // loadData(false).
        this.presenter.loadData(true);
        // The scroll listener needs recyclerView, so initRecyclerView must run first. setScheduler
        // lets the player query getCandidateItems and canSchedule.
        this.playManager.registerOnScrollListener(this.recyclerView);
        this.playManager.setScheduler(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_circle, container, false);
    }

    private void initRecyclerView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.video_circle_list);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.layoutManager = new KGLinearLayoutManager(getHostContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        // The presenter's hasMore prevents requests past the last page, and the idle-state
        // condition keeps one fling from firing a load on every intermediate scroll event.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int itemCount = VideoCircleFragment.this.layoutManager.getItemCount();
                // The next page loads only once scrolling settles with the last item on screen. For
                // example, with 20 items the last visible position must be 19, since 19 + 1 >= 20.
                // The "+ 0" is a zero-item lookahead.
                if ((VideoCircleFragment.this.layoutManager.findLastVisibleItemPosition() + 1) + 0 >= itemCount && VideoCircleFragment.this.presenter.hasMore() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    VideoCircleFragment.this.presenter.loadData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initAdapter() {
        this.adapter = new VideoCircleAdapter(getHostContext());
        this.recyclerView.setAdapter(this.adapter);
        // Callback names do not all match their actions: each handler below forwards to the
        // fragment method it calls, and the UMS click code passed with it identifies the tapped
        // control.
        this.adapter.setListener(new VideoCircleAdapter.VideoCircleListener() {
            @Override
            public void onVideoClick(VideoInfo info) {
                // AppStateChecker.isReady gates every navigation path in this listener, so taps
                // are dropped while it reports not ready.
                if (info != null && info.getVideo() != null && AppStateChecker.isReady()) {
                    VideoCircleFragment.this.openVideoList(info);
                    UmsReporter.onEvent(VideoCircleFragment.this.getActivity(), "fx_shortvideo_mine_list_click", "", "3", VideoCircleFragment.this.getVideoIdOrZero(info));
                }
            }

            @Override
            public void onRetry() {
                // refreshUser reloads the first page through the presenter; the activity reload
                // runs in addition when the host is a VideoCircleActivity.
                VideoCircleFragment.this.refreshUser();
                if (VideoCircleFragment.this.getActivity() instanceof VideoCircleActivity) {
                    ((VideoCircleActivity) VideoCircleFragment.this.getActivity()).reload();
                }
            }

            @Override
            public void onExploreClick() {
                // Switches tabs on an existing main container first; startFragment then brings
                // MainFragmentContainer forward.
                AbsFrameworkFragment mainFragment = FragmentNavigator.getMainFragment();
                if (mainFragment != null) {
                    MainFragmentContainer mainFragmentContainer = mainFragment.getMainFragmentContainer();
                    if (mainFragmentContainer != null) {
                        mainFragmentContainer.switchToTab(0);
                        mainFragmentContainer.switchToSubTab(1);
                    }
                }
                FragmentNavigator.startFragment(MainFragmentContainer.class, null, false, true, true);
                // Posted sticky so a subscriber that registers after this call still receives the
                // tab switch.
                EventBus.getDefault().postSticky(new TingSwitchTabEvent(4));
            }

            @Override
            public void onVideoPlay(VideoInfo source, int position) {
                // Opens the comment dialog for the video's opus (or the login screen) through
                // showShareDialog.
                VideoCircleFragment.this.showShareDialog(source);
            }

            @Override
            public void onLikeClick(VideoInfo source) {
                // Opens the video author's profile page; openUserHome itself ignores non-positive
                // ids.
                if (AppStateChecker.isReady() && source != null && source.getVideo() != null) {
                    VideoCircleFragment.this.openUserHome(source.getVideo().getUser_id());
                    UmsReporter.onEvent(VideoCircleFragment.this.getActivity(), "fx_shortvideo_mine_list_click", "", "1", VideoCircleFragment.this.getVideoIdOrZero(source));
                }
            }

            @Override
            public void onShareClick(VideoInfo source) {
                if (source != null && source.getVideo() != null) {
                    // Starts the share flow (capture delegate plus share panel) for this opus.
                    VideoCircleFragment.this.onOpusPublished(source.getVideo());
                }
            }

            @Override
            public void onCommentClick(VideoInfo.Comment source) {
                VideoCircleFragment.this.openCommentUser(source);
            }

            @Override
            public void onFollowClick(VideoInfo source) {
                // Opens the comment dialog prefilled with the item's shown comment as the reply
                // target.
                VideoCircleFragment.this.showCommentReply(source);
            }

            @Override
            public void onDownloadClick(VideoInfo source) {
                // Enters the author's live room when the video has a positive room id; the click
                // is reported either way.
                VideoCircleFragment.this.openLiveRoom(source);
                UmsReporter.onEvent(VideoCircleFragment.this.getHostContext(), "fx_shortvideo_mine_list_click", "", "7", VideoCircleFragment.this.getVideoIdOrZero(source));
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onMoreClick(VideoInfo source) {
                // Tapping the item that is already playing toggles pause/play instead of opening
                // the player. Any other item opens the full-screen player list.
                if (source != null && source.getVideo() != null) {
                    if (VideoCircleFragment.this.playManager != null) {
                        String mCurVideoId = VideoCircleFragment.this.playManager.getCurPlayVideoId();
                        if (!TextUtils.isEmpty(mCurVideoId) && mCurVideoId.equals(source.getVideo().id)) {
                            VideoCircleFragment.this.playManager.clickPauseOrPlay();
                            return;
                        }
                    }
                    VideoCircleFragment.this.openVideoList(source);
                }
            }
        });
    }

    /**
     * Passes the whole loaded list, not just the tapped item, so the player can swipe through
     * neighbours and continue paging from the presenter's current page index.
     */
    private void openVideoList(VideoInfo info) {
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("key.from", 46);
            ArrayList<OpusInfo> list = new ArrayList<>();
            List<VideoInfo> itemList = this.adapter.getVideoList();
            for (int i = 0; i < itemList.size(); i++) {
                list.add(itemList.get(i).getVideo());
            }
            // indexOf relies on VideoInfo equality and yields -1 if the item is no longer in the
            // adapter's list.
            int position = itemList.indexOf(info);
            bundle.putParcelableArrayList("key.videos.list", list);
            bundle.putInt("key.position", position);
            bundle.putInt("key.page.index", this.presenter.getPageIndex());
            LiveListNavigator.openShortVideoPlayer(this, bundle);
        }
    }

    private void openLiveRoom(VideoInfo info) {
        if (AppStateChecker.isReady() && info != null) {
            // Only videos with a positive room id lead to a live room; otherwise the tap does
            // nothing.
            if (info.getVideo().room_id > 0) {
                Source source = Source.KAN_SV_PLAYER;
                source.setP1("1301");
                // A live_type of 0 maps to the PC room type and any other value to the mobile
                // type. Sliding between rooms is turned off for this entry.
                LiveRoomEnterBuilder.create().setRoomType(info.getVideo().getLive_type() == 0 ? LiveRoomType.PC : LiveRoomType.MOBILE).setRoomId(info.getVideo().getRoom_id()).setKugouId(info.getVideo().kugou_id).setSource(source).setSlidingEnabled(false).enter(getActivity());
            }
        }
    }

    @Override
    protected void onSkinAllChanged() {
        super.onSkinAllChanged();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void resumePlayer() {
        // isResumed stops a resume request from restarting playback while the fragment is paused,
        // even though the activity is still notified below.
        if (this.playManager != null && isResumed()) {
            this.playManager.resume();
        }
        if (getActivity() != null && (getActivity() instanceof VideoCircleActivity)) {
            ((VideoCircleActivity) getActivity()).onListResumed();
        }
    }

    public void onNoMoreData() {
    }

    @Override
    public List<VideoInfo> getVideoList() {
        return this.adapter.getVideoList();
    }

    @Override
    public void onDataLoaded(boolean isRefresh, List<VideoInfo> list) {
        // Stored before any check so onReadyToShow can replay this page later if the host was not
        // ready yet.
        this.videoList = list;
        if (this.loader != null) {
            this.loader.hide();
        }
        // isHostFinishing guards against touching views after the activity started finishing.
        if (this.dataLoaded && !isHostFinishing()) {
            hideLoadingFooter();
            if (isRefresh) {
                // A refresh replaces the adapter's list; a later page is appended to it.
                this.adapter.setData(list);
            } else {
                this.adapter.appendVideos(list);
            }
            // On the last non-empty page, clearAdapter shows the adapter's explore hint rather
            // than removing data.
            if (!this.presenter.hasMore() && !this.adapter.isVideoListEmpty()) {
                clearAdapter();
            }
            // Tells the player new items exist so it can pick a candidate, but only while the
            // fragment is resumed.
            if (this.playManager != null && isResumed()) {
                this.playManager.onLoadDataSuccess();
            }
        }
    }

    /**
     * Despite its name, switches the adapter into showing the explore hint and redraws; the video
     * list itself is not cleared here.
     */
    public void clearAdapter() {
        if (this.adapter != null) {
            this.adapter.showExploreHint();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // With no adapter or a non-empty list, falls through to the empty onNoMoreData. Only an
        // existing, empty adapter is put into its loading state.
        if (this.adapter == null || !this.adapter.isVideoListEmpty()) {
            onNoMoreData();
        } else {
            this.adapter.setLoading(true);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingFooter() {
        this.adapter.setShowFooter(true);
        this.adapter.notifyDataSetChanged();
    }

    public void hideLoadingFooter() {
        this.adapter.setShowFooter(false);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(int code, String error) {
        if (this.loader != null) {
            this.loader.hide();
        }
        hideLoadingFooter();
        // The error state is shown only when there is nothing to display; a failed later page
        // keeps the existing rows.
        if (this.adapter != null && this.adapter.isVideoListEmpty()) {
            this.adapter.setError(true);
        }
        // With a connection, isNetworkAllowed may show the wifi-only tip; its boolean result is
        // not used. Without one, a resource string is shown as a toast.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            isNetworkAllowed();
        } else {
            ToastUtil.showToast(getActivity().getString(2131428632));
        }
    }

    /**
     * Returns true when the app environment allows network use; otherwise shows the wifi-only tip
     * plus a fixed toast text and returns false.
     */
    private boolean isNetworkAllowed() {
        if (AppEnvironment.isNetworkAllowed()) {
            return true;
        }
        WifiOnlyTipHelper.showTip(getActivity());
        ToastUtil.showToast("您开启了仅wifi联网，请在wifi环境下使用网络功能");
        return false;
    }

    @Override
    public boolean isHostFinishing() {
        // Treats a detached fragment (no activity) the same as a finishing host.
        return getActivity() == null || getActivity().isFinishing();
    }

    public void refreshUser() {
        // The user is refreshed before the reload so the new first-page request reflects the
        // current login.
        GlobalUser.refresh(getHostContext());
        this.presenter.loadData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The system may call this before onCreate, when playManager is still null, hence the
        // checks. Visibility toggles both the player's hint and playback.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (this.playManager != null) {
                this.playManager.setVisibleHint(true);
                this.playManager.resume();
            }
        } else if (this.playManager != null) {
            this.playManager.setVisibleHint(false);
            this.playManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.svScrollShareDelegate != null) {
            this.svScrollShareDelegate.onResume();
        }
        this.playManager.resume();
        // Registering on every resume is safe because registerShareReceiver checks
        // receiverRegistered. The receiver stays registered until onDestroyView.
        registerShareReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.svScrollShareDelegate != null) {
            this.svScrollShareDelegate.onPause();
        }
        this.playManager.pause();
    }

    private void registerShareReceiver() {
        // The receiver object is created once and kept, so unregister can later pass the same
        // instance that was registered.
        if (this.shareReceiver == null) {
            this.shareReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only this action is handled. The extra is a JSON string whose status field
                    // decides whether a verification success is reported.
                    if (TextUtils.equals(intent.getAction(), "SsaDelegate_receive_common_result")) {
                        String ticket = intent.getStringExtra("ticket");
                        intent.getStringExtra("source");
                        if (!TextUtils.isEmpty(ticket)) {
                            try {
                                JSONObject obj = new JSONObject(ticket);
                                // optInt returns 0 when status is missing, so only an explicit
                                // status of 1 triggers the report; malformed JSON is caught and
                                // only printed.
                                int status = obj.optInt("status");
                                obj.optInt("vType", -1);
                                obj.optInt("error_code");
                                obj.optString("error_msg");
                                obj.optString("verify_data");
                                if (status == 1) {
                                    UmsReporter.onEvent(KGCommonApplication.getContext(), SvKPIStatisticsData.FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_SUCCESS, "", "3", "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }
        if (!this.receiverRegistered) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("SsaDelegate_receive_common_result");
            BroadcastRegistry.registerReceiver(this.shareReceiver, mIntentFilter);
            this.receiverRegistered = true;
        }
    }

    private void unregisterShareReceiver() {
        // Requires both the receiver and the flag, so calling this twice or before any
        // registration does nothing.
        if (this.shareReceiver != null && this.receiverRegistered) {
            BroadcastRegistry.unregisterReceiver(this.shareReceiver);
            this.receiverRegistered = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.svScrollShareDelegate != null) {
            this.svScrollShareDelegate.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every sticky event on the default bus, not only ones this fragment posted, such
        // as the tab switch from onExploreClick.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        this.resumeRunnable = null;
        this.svScrollRunnable = null;
        // Passing null removes every pending callback and message, cancelling both the autoplay
        // and the post-upload resume runnables.
        if (this.mFragmentHandler != null) {
            this.mFragmentHandler.removeCallbacksAndMessages(null);
        }
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        if (this.sharePanel != null) {
            this.sharePanel.onDestroy();
            this.sharePanel = null;
        }
        if (this.svScrollShareDelegate != null) {
            this.svScrollShareDelegate.onDestroy();
            this.svScrollShareDelegate = null;
        }
        if (this.mShareDialog != null) {
            this.mShareDialog.dismiss();
            this.mShareDialog = null;
        }
        if (this.mSvPopupDialog != null) {
            this.mSvPopupDialog.dismiss();
            this.mSvPopupDialog = null;
        }
        // The status listener is detached before release so no playback callback reaches a
        // fragment whose view is gone. Nulling the field lets onViewCreated rebuild the player.
        if (this.playManager != null) {
            this.playManager.setPlayStatusListener(null);
            this.playManager.release();
            this.playManager = null;
        }
        unregisterShareReceiver();
    }

    public void onOpusPublished(OpusInfo info) {
        // Requires the app to be ready and a non-null opus before the share flow starts.
        if (AppStateChecker.isReady() && info != null) {
            shareOpus(info);
        }
    }

    public void openCommentUser(VideoInfo.Comment comment) {
        if (AppStateChecker.isReady() && comment != null) {
            // Opens the commenter's page by the same page id as openUserHome, passing the
            // commenter's id, name and picture with the guest flag.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromKgGuest", true);
            bundle.putLong("target_kugou_id", comment.getUser_id());
            bundle.putString("guest_nick_name", comment.getUser_name());
            bundle.putString("guest_pic", comment.getUser_pic());
            bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
            PageRouter.getInstance().startPage(getActivity(), 364476874, bundle);
        }
    }

    public void openUserHome(long userId) {
        // Ids of zero or below are ignored. The current user's id is sent along with the target
        // for the page to compare.
        if (userId > 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag_has_menu", false);
            bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
            bundle.putLong("target_user_id", userId);
            bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
            PageRouter.getInstance().startPage(getActivity(), 364476874, bundle);
        }
    }

    public void showShareDialog(VideoInfo source) {
        // An empty video id stops the whole flow, including the click report below.
        if (AppStateChecker.isReady() && source != null && source.getVideo() != null && !TextUtils.isEmpty(source.getVideo().getId())) {
            // A positive kugou id is the logged-in check; otherwise the login activity starts
            // instead of the dialog.
            if (GlobalUser.getKugouId() > 0) {
                if (this.mShareDialog != null) {
                    this.mShareDialog.dismiss();
                    this.mShareDialog = null;
                }
                // Any previous dialog is dismissed and a new one is built each time, so it is
                // bound only to the newly chosen opus.
                this.mShareDialog = new CommentDialog2(getActivity(), 4, 0);
                this.mShareDialog.bindOpus(source.getVideo());
            } else {
                startActivity(new Intent(getHostContext(), KgUserLoginAndRegActivity.class));
            }
            // Reported in both branches, so a tap that led to the login screen is counted as well.
            UmsReporter.onEvent(getHostContext(), "fx_shortvideo_mine_list_click", "", "5", getVideoIdOrZero(source));
        }
    }

    public void showCommentReply(VideoInfo source) {
        // Needs a shown comment on the item, since the reply target is built from it.
        if (AppStateChecker.isReady() && source != null && source.getVideo() != null && source.getComment() != null) {
            if (GlobalUser.getKugouId() > 0) {
                // Copies the item's comment into the dialog's comment type, taking
                // special_child_id from the video so the reply is attached to this video.
                SVComment comment = new SVComment();
                comment.user_name = source.getComment().getUser_name();
                comment.special_child_id = source.getVideo().getId();
                comment.content = source.getComment().getContent();
                comment.id = source.getComment().getId();
                comment.user_id = source.getComment().getUser_id();
                comment.pid = source.getComment().getPid();
                comment.user_pic = source.getComment().getUser_pic();
                // Unlike showShareDialog, an existing dialog is reused here rather than replaced.
                if (this.mShareDialog == null) {
                    this.mShareDialog = new CommentDialog2(getActivity(), 4, 0);
                }
                this.mShareDialog.showWithComment(source.getVideo(), true, comment);
            } else {
                startActivity(new Intent(getHostContext(), KgUserLoginAndRegActivity.class));
            }
            UmsReporter.onEvent(getHostContext(), "fx_shortvideo_mine_list_click", "", "5", getVideoIdOrZero(source));
        }
    }

    @Override
    public boolean canSchedule() {
        return false;
    }

    public void onEventMainThread(UpdateDynamicsLikeEvent event) {
        // Handles only like events of type 3 with isLike 1 and a non-empty id; unlikes and other
        // types are ignored.
        if (event != null && event.type == 3 && event.isLike == 1 && !TextUtils.isEmpty(event.dynamicsId)) {
            // Searches only the rows currently on screen, so an off-screen copy of the video keeps
            // its old like state until it is reloaded.
            List<VideoInfo> list = this.adapter.getVisibleVideos(this.recyclerView, this.layoutManager);
            if (list != null) {
                boolean find = false;
                int i = 0;
                while (i < list.size()) {
                    VideoInfo source = list.get(i);
                    if (source == null || source.getVideo() == null || !event.dynamicsId.equals(list.get(i).getVideo().id)) {
                        i++;
                    } else {
                        source.getVideo().videoHaslike = true;
                        find = true;
                        break;
                    }
                }
                // Redraws only when a visible match was marked; the loop stops at the first match.
                if (find) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(SVCommentOperateEvent event) {
        // Operate types 4 and 5 never touch the counts.
        if (event != null && event.operateType != 4 && event.operateType != 5) {
            boolean addComment;
            List<VideoItemView> visibleViews = this.adapter.getVisibleVideoViews(this.recyclerView, this.layoutManager);
            if (visibleViews != null) {
                // Type 3 decrements, types 1 and 2 increment, and every other type also
                // decrements.
                if (event.operateType == 3) {
                    addComment = false;
                } else if (event.operateType == 2 || event.operateType == 1) {
                    addComment = true;
                } else {
                    addComment = false;
                }
                for (int i = 0; i < visibleViews.size(); i++) {
                    VideoItemView itemView = visibleViews.get(i);
                    if (itemView != null) {
                        VideoInfo vTag = (VideoInfo) itemView.getTag();
                        if (vTag.getVideo() != null) {
                            OpusInfo opusInfo = vTag.getVideo();
                            // Compares opus ids of visible rows only; the first matching row is
                            // updated and the method returns.
                            if (opusInfo != null && opusInfo.id.equals(event.mVideoId)) {
                                VideoInfo.Comment comment = vTag.getComment();
                                // Worked example: a shown count of 7 becomes 8 for type 1 or 2,
                                // and 6 for type 3.
                                if (comment != null) {
                                    int commentCount = comment.getComments();
                                    if (addComment) {
                                        commentCount++;
                                    } else {
                                        commentCount--;
                                    }
                                    comment.setComments(commentCount);
                                } else if (addComment) {
                                    comment = new VideoInfo.Comment();
                                    comment.setComments(1);
                                    vTag.setComment(comment);
                                }
                                // Passes the row's current comment (possibly null after a removal
                                // on a comment-less row) so the view redraws its count.
                                itemView.setCommentCount(vTag.getComment());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void onEventMainThread(SvFocusShareSuccessEvent event) {
        if (event != null) {
            onFocusShared();
        }
    }

    public void onEventMainThread(SvHeadClickEvent event) {
        // Opens the signed-in user's own page with the guest flag, using the current kugou id,
        // nickname and picture from the environment.
        if (event != null && AppStateChecker.isReady()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromKgGuest", true);
            bundle.putLong("target_kugou_id", GlobalUser.getKugouId());
            bundle.putString("guest_nick_name", AppEnvironment.getUserNickName());
            bundle.putString("guest_pic", AppEnvironment.getUserPic());
            bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
            PageRouter.getInstance().startPage(getActivity(), 364476874, bundle);
            UmsReporter.onEvent(getActivity(), "fx_shortvideo_mine_list_click", "", "2", "");
        }
    }

    private void shareOpus(OpusInfo info) {
        // Both delegates are built lazily on first share and kept until onDestroyView, which also
        // lets onActivityResult reach their share modules.
        if (this.sharePanel == null) {
            this.sharePanel = new ShareDelegate(getActivity(), 3);
        }
        if (this.svScrollShareDelegate == null) {
            this.svScrollShareDelegate = new SVCaptureDelegate(getActivity(), 111);
            this.svScrollShareDelegate.setUserVisibleHint(true);
        }
        // The capture delegate is given the opus before the text is prepared and the cover frame
        // is loaded.
        this.svScrollShareDelegate.updateView(info, true);
        prepareShareText(info);
        this.svScrollShareDelegate.loadCoverFrame();
        // Opened last, after prepareShareText has filled in title, description and image for this
        // opus.
        this.sharePanel.onShareClick();
    }

    private void prepareShareText(OpusInfo info) {
        // Text is prepared only for opuses with status 1; for any other status the panel keeps
        // whatever it held before.
        if (this.sharePanel != null && info.getStatus() == 1) {
            StringBuilder actId;
            // One random slogan index decides both the slogan text and the action id appended to
            // the share parameters.
            int sloganIndex = new Random().nextInt(PosterGenerator.slogans.length);
            this.sharePanel.setImgTxtIndex(sloganIndex);
            String sloganText = PosterGenerator.slogans[sloganIndex];
            String title = "";
            // The action id number is appended directly after the fixed actionId text, with no
            // separator.
            StringBuilder exParams = new StringBuilder();
            exParams.append("&shareFrom=kugou");
            exParams.append("&actionId=fx3_short_video__play_image_title");
            // Videos with a song use slogan ids 1..n, the others n+1..2n
            if (TextUtils.isEmpty(info.audio_id) || TextUtils.isEmpty(info.song)) {
                actId = new StringBuilder();
                actId.append(sloganIndex + PosterGenerator.slogans.length + 1);
                actId.append("");
                exParams.append(actId.toString());
                this.sharePanel.setImgExtra(exParams.toString());
                title = "@" + info.nick_name.trim() + " 拍的" + sloganText;
            } else {
                // Song title in 《》, then the slogan, then the author's nickname after "@".
                actId = new StringBuilder();
                actId.append(sloganIndex + 1);
                actId.append("");
                exParams.append(actId.toString());
                this.sharePanel.setImgExtra(exParams.toString());
                title = "《" + info.song.trim() + "》" + sloganText + "@" + info.nick_name;
            }
            // The description is the video title followed by the topic wrapped in "#"; either part
            // is left out when empty.
            String description = "";
            if (!TextUtils.isEmpty(info.getTitle())) {
                description = "" + info.getTitle();
            }
            if (!TextUtils.isEmpty(info.getTopic_title())) {
                description = description + "#" + info.getTopic_title() + "#";
            }
            this.sharePanel.setVideoId(info.getId());
            this.sharePanel.setTitle(title);
            this.sharePanel.setDescription(description);
            this.sharePanel.setImageUrl(info.getPlayCover());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to the QQ SDK with the result code fixed at -1, the value of
        // Activity.RESULT_OK, but only when the whole chain down to the QQ handler exists.
        if (!(this.sharePanel == null || this.sharePanel.getShareModuleController() == null || this.sharePanel.getShareModuleController().getShareModule() == null || this.sharePanel.getShareModuleController().getShareModule().getQQHandler() == null)) {
            Tencent.onActivityResultData(requestCode, -1, intent, this.sharePanel.getShareModuleController().getShareModule().getQQHandler());
        }
        // The capture delegate gets the same result independently, so both handlers are notified
        // when both exist.
        if (this.svScrollShareDelegate != null && this.svScrollShareDelegate.getShareModuleController() != null && this.svScrollShareDelegate.getShareModuleController().getShareModule() != null && this.svScrollShareDelegate.getShareModuleController().getShareModule().getQQHandler() != null) {
            Tencent.onActivityResultData(requestCode, -1, intent, this.svScrollShareDelegate.getShareModuleController().getShareModule().getQQHandler());
        }
    }

    private void onFocusShared() {
    }

    private String getVideoIdOrZero(VideoInfo source) {
        // A null source yields null rather than "0"; only a source without an opus gives "0".
        if (source == null) {
            return null;
        }
        StringBuilder tempId = new StringBuilder();
        // StringBuilder.append writes "null" if the opus id itself is null.
        if (source.getVideo() != null) {
            tempId.append(source.getVideo().id);
        } else {
            tempId.append("0");
        }
        return tempId.toString();
    }

    public List<SelectedPlayItem> getCandidateItems(boolean reverse) {
        if (this.adapter != null) {
            // The adapter computes play targets from the visible rows; reverse is forwarded
            // unchanged. Returns null before the adapter exists.
            return this.adapter.getPlayTargets(this.recyclerView, this.layoutManager, reverse);
        }
        return null;
    }

    public void onPlay(OpusInfo mCurrentOpus) {
    }

    public boolean isLoading() {
        // Reports not loading when there is no presenter.
        return this.presenter != null ? this.presenter.isLoading() : false;
    }

    public void scrollToTop() {
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    public void onPageHidden() {
        // Skipped while a load is running, so hiding the page never starts a second request.
        if (!this.presenter.isLoading()) {
            if (this.playManager != null) {
                this.playManager.pause();
            }
            refreshUser();
        }
    }

    public void scheduleAutoPlay() {
        // Debounces: each call cancels the pending start and reposts it. Worked example: calls at
        // 0, 100 and 250 ms start the timer once, at 450 ms.
        this.mFragmentHandler.removeCallbacks(this.svScrollRunnable);
        if (this.svScrollRunnable == null) {
            this.svScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (VideoCircleFragment.this.playManager != null) {
                        VideoCircleFragment.this.playManager.starTimer(true);
                    }
                }
            };
        }
        // onScroll is forwarded on every call, even though the timer start is delayed.
        if (this.playManager != null) {
            this.playManager.onScroll();
        }
        // 200 ms after the last scroll notification, the timer is started if the player still
        // exists.
        this.mFragmentHandler.postDelayed(this.svScrollRunnable, 200);
    }

    public void onEventMainThread(UploadVideoSuccessEvent event) {
        if (event != null && event.mOpusInfo != null) {
            // The uploaded opus is fetched again by id so the inserted row has full server data.
            new VideoInfoRequest(getActivity()).requestVideoInfo(event.mOpusInfo.id, new ResponseCallback<OpusInfo>(OpusInfo.class) {
                public void success(Object response, long timeStamp) {
                    onOpusLoaded((OpusInfo) response, timeStamp);
                }

                // A failed request changes nothing in the list.
                public void fail(int errorCode, String errorMsg, ErrorInfo error) {
                }

                public void onOpusLoaded(OpusInfo opusInfo, long timeStamp) {
                    // The response may arrive after the view or activity is gone, so host, adapter
                    // and list view are checked first.
                    if (!VideoCircleFragment.this.isHostFinishing() && VideoCircleFragment.this.adapter != null && VideoCircleFragment.this.recyclerView != null) {
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setVideo(opusInfo);
                        // Relies on VideoInfo equality to avoid inserting the same upload twice.
                        if (!VideoCircleFragment.this.adapter.getVideoList().contains(videoInfo)) {
                            if (VideoCircleFragment.this.playManager != null) {
                                VideoCircleFragment.this.playManager.pause();
                            }
                            // Playback is paused before the insert, and the new item goes to the
                            // top of the adapter's list, which then scrolls to position 0.
                            VideoCircleFragment.this.adapter.getVideoList().add(0, videoInfo);
                            VideoCircleFragment.this.adapter.notifyDataSetChanged();
                            VideoCircleFragment.this.recyclerView.scrollToPosition(0);
                            // The runnable is created once and reused, so removeCallbacks below
                            // can cancel the copy queued by an earlier upload.
                            if (VideoCircleFragment.this.resumeRunnable == null) {
                                VideoCircleFragment.this.resumeRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (VideoCircleFragment.this.playManager != null && VideoCircleFragment.this.isResumed()) {
                                            VideoCircleFragment.this.playManager.resume();
                                            VideoCircleFragment.this.playManager.onLoadDataSuccess();
                                        }
                                    }
                                };
                            }
                            // Cancelling before reposting means quick successive uploads resume
                            // the player only once, 600 ms after the last insert, and only if the
                            // fragment is still resumed.
                            VideoCircleFragment.this.mFragmentHandler.removeCallbacks(VideoCircleFragment.this.resumeRunnable);
                            VideoCircleFragment.this.mFragmentHandler.postDelayed(VideoCircleFragment.this.resumeRunnable, 600);
                        }
                    }
                }
            });
        }
    }
}
