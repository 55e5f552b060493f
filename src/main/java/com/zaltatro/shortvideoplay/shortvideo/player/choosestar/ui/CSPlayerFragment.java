/*
 * Renders one page of the star-choosing video player. It reads an OpusInfo and a page index from
 * its arguments and builds three delegates (video player, cover and star entry), grouped in a
 * LifecycleDelegate. Visibility, lifecycle calls, view updates and EventBus events are forwarded
 * to those delegates. Once the view exists it requests the full video info and the star's hour
 * ranking, merges the result into its own opusInfo and pushes it back to the delegates. The
 * hosting activity's IControllerManager supplies the shared IPlayerPresenter and
 * IPlaybackController, where the page registers and releases itself under its pageIndex. A single
 * tap enters the star's live room, and becoming visible sends an exposure report.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.choosestar.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.annotation.PageInfo;
import com.zaltatro.common.utils.AppInfoUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FxToast;
import com.zaltatro.fanxing.dynamics.event.UpdateDynamicsLikeEvent;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.mobilelive.widget.ResizeLayout;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.shortvideo.choosestar.entity.HourRankingInfo;
import com.zaltatro.fanxing.shortvideo.choosestar.protocol.HourRankingProtocol;
import com.zaltatro.fanxing.shortvideo.choosestar.stat.ChooseStarStatistics;
import com.zaltatro.fanxing.shortvideo.choosestar.ui.ChooseStarPlayerActivity;
import com.zaltatro.fanxing.shortvideo.player.event.RemoveShortVideoPlayerMask;
import com.zaltatro.fanxing.shortvideo.player.mvp.controller.IControllerManager;
import com.zaltatro.fanxing.util.FxLog;
import com.zaltatro.fanxing.util.SystemBarConfig;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.NavigationBarStateChangedEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.choosestar.delegate.ChooseStarCoverDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.LifecycleDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.StarEntryDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.VideoPlayerDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.event.NetworkChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.PlayerStateChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.IPlaybackController;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.IPlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoInfoRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the touch listener of its ResizeLayout, passing touches to a GestureDetector that
 * turns a single tap into room entry.
 */
@PageInfo(id = 646085722)
public class CSPlayerFragment extends BaseFragment implements View.OnTouchListener, ResizeLayout.OnResizeListener {

    private static final String TAG = CSPlayerFragment.class.getName();

    /**
     * Taken from the hosting ChooseStarPlayerActivity in onCreate; isFragmentInvalid treats a null
     * value as an invalid page.
     */
    private IControllerManager presenter;

    /**
     * 播放器presenter
     */
    private IPlayerPresenter playerPresenter;

    /**
     * 播放控制器
     */
    private IPlaybackController playbackController;
    /**
     * 是否请求中
     */
    private boolean requesting;
    /**
     * 视频操作代理
     */
    private VideoPlayerDelegate playerDelegate;

    /**
     * Root view inflated in onCreateView; updateContainerSize posts to it so that sizes are read
     * after layout.
     */
    private ViewGroup container;
    private ResizeLayout resizeLayout;
    /**
     * Holds all three delegates and receives the resume, pause, stop, destroy-view and destroy
     * calls for them.
     */
    private LifecycleDelegate delegateGroup;

    /**
     * Set by onResume and onPause; while true, network changes are ignored and a stopped player
     * state does not reach the player delegate.
     */
    private boolean paused;

    /**
     * 封面显示代理
     */
    private ChooseStarCoverDelegate coverDelegate;

    /**
     * Stays -1 until read from the arguments or set by setPageIndex; it keys this page's state in
     * the player presenter (register, save, release).
     */
    private int pageIndex = -1;

    /**
     * Last value given to setUserVisibleHint; it gates lifecycle forwarding, error handling, mask
     * removal and exposure reporting.
     */
    private boolean visibleToUser;

    /**
     * Non-null once onCreate gets past the validity check. Fetched data is merged into this same
     * object rather than replacing it.
     */
    private OpusInfo opusInfo;

    /**
     * 艺人入口显示代理
     */
    private StarEntryDelegate starDelegate;

    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the validity check, because isFragmentInvalid fails while presenter is
        // null; the cast requires the host to be a ChooseStarPlayerActivity.
        presenter = ((ChooseStarPlayerActivity) mActivity).getControllerManager();

        // Returning here leaves the delegates null, which is why later methods null-check them.
        if(isFragmentInvalid()) {
            return;
        }

        Bundle args = getArguments();
        if (args != null) {
            opusInfo = args.getParcelable("video.fragment.player.info");
            pageIndex = args.getInt("video.fragment.index");
        }

        // An empty OpusInfo lets later getters and requests run even without arguments.
        if (opusInfo == null) {
            opusInfo = new OpusInfo();
        }

        playerPresenter = (IPlayerPresenter) presenter.getController(IPlayerPresenter.class);
        playbackController = (IPlaybackController) presenter.getController(IPlaybackController.class);

        if(playerPresenter != null) {
            // Paired with releasePage in onDestroy under the same pageIndex.
            playerPresenter.registerPage(pageIndex, new com.zaltatro.shortvideoplay.shortvideo.player.page.PlayPageState());
        }

        // Must come before showCover below, which needs playerDelegate.
        initDelegates();

        // Shows the cover passed in the arguments straight away; onViewCreated shows it again once
        // the view is attached.
        if (!TextUtils.isEmpty(opusInfo.getPlayCover())) {
            playerDelegate.showCover(opusInfo.getPlayCover());
        }

        FxLog.d(TAG, "onCreate mPageIndex -> " + pageIndex);
        // Logs the milliseconds elapsed since the presenter's enter time.
        FxLog.d("time_consume","SVPlayerFragment onCreate  -> "+(System.currentTimeMillis()-playerPresenter.getEnterTime())+" mPageIndex -> "+pageIndex);
    }

    /**
     * The page index is copied into the delegates only here, so a pageIndex set later does not
     * reach them.
     */
    private void initDelegates() {
        delegateGroup = new LifecycleDelegate();
        playerDelegate = new VideoPlayerDelegate(getActivity(), presenter);
        playerDelegate.setPageIndex(pageIndex);
        playerDelegate.setPlayScene(2);
        playerDelegate.setEntryType(9);
        coverDelegate = new ChooseStarCoverDelegate(getActivity(), presenter, pageIndex);
        starDelegate = new StarEntryDelegate(getActivity());
        delegateGroup.add(playerDelegate);
        delegateGroup.add(coverDelegate);
        delegateGroup.add(starDelegate);

    }

    private void updateContainerSize(final boolean anim) {
        if (container == null) {
            return;
        }
        // Posting defers the measurement until after layout. Inside the runnable the page may
        // already be dead, so it re-checks isAlive.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (!isAlive() || playerDelegate == null) {
                    return;
                }

                int heightPadding = SystemBarConfig.navigationBarHeight;
                int containerHeight = container.getHeight();
                int containerWidth = container.getWidth();
                KGLog.d(" containerHeight = "+containerHeight+"  navBarHeight = "+heightPadding);
                // A container of zero size, for example before its first layout, is skipped
                // instead of resizing the player to 0 x 0.
                if (containerHeight > 0 && containerWidth > 0) {
                    playerDelegate.resizeContainer(containerWidth, containerHeight, anim);
                }
            }
        });
    }

    /**
     * 导航或虚拟按键状态变化时处理虚拟按键遮挡问题
     */
    public void onEventMainThread(NavigationBarStateChangedEvent event) {
        // Animated here, unlike the first sizing in onViewCreated, which passes false.
        updateContainerSize(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the validity check, so onViewCreated and onResume see the latest
        // visibility even when the rest is skipped. This can also run before onCreate, when the
        // delegates are still null.
        visibleToUser = isVisibleToUser;

        if(isFragmentInvalid()) {
            return;
        }

        FxLog.d(TAG, "setUserVisibleHint mIsVisibleToUser -> " + visibleToUser + " mPageIndex -> " + pageIndex);

        if (mActivity == null) {
            return;
        }
        // Warns only when the page becomes visible without a network.
        if (visibleToUser && !NetworkUtils.isNetworkAvailable(getActivity()) && !isFragmentInvalid()) {
            FxToast.show(mActivity, "无法连接网络");
        }
        if (playerDelegate != null) {
            playerDelegate.setUserVisibleHint(visibleToUser);
        }
        if (coverDelegate != null) {
            coverDelegate.setUserVisibleHint(visibleToUser);
        }
        if (starDelegate != null) {
            starDelegate.setUserVisibleHint(visibleToUser);
        }

        // Uses the parameter, so a hidden page never reports.
        reportExposure(isVisibleToUser);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        FxLog.d(TAG, "onCreateView mPageIndex -> " + pageIndex);
        // Not attached to the parent here; the framework adds the returned view.
        container = (ViewGroup) inflater.inflate(R.layout.sv_choose_star_player_item, viewGroup, false);
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        FxLog.d(TAG, "onViewCreated mPageIndex -> " + pageIndex);
        super.onViewCreated(view, savedInstanceState);
        if(isFragmentInvalid()) {
            return;
        }

        updateContainerSize(false);

        // Fed by dispatchGestureTouch; a single tap up enters the star's room and consumes the
        // gesture.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                enterStarRoom();
                return true;
            }
        });

        resizeLayout = (ResizeLayout) view.findViewById(R.id.sv_resize_layout);
        resizeLayout.setOnTouchListener(this);

        View toolbar = resizeLayout.findViewById(R.id.sv_top_bar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the top bar below the status bar; the cast requires the bar's parent to be a
        // RelativeLayout.
        params.topMargin = SystemUtils.getStatusBarHeight(KGCommonApplication.getContext());
        toolbar.setLayoutParams(params);

        // Delegates bind to their views inside resizeLayout, so this must follow the inflation and
        // precede updateView.
        playerDelegate.attachView(resizeLayout);
        coverDelegate.attachView(resizeLayout);
        starDelegate.attachView(resizeLayout);
        if(opusInfo != null) {
            playerDelegate.showCover(opusInfo.getPlayCover());
        }

        // Forces a full update from the argument data before the network result arrives, which
        // later calls updateView with false.
        updateView(opusInfo, true);

        requestOpusInfo(opusInfo);

        // Only the visible page removes the shared mask. Clearing the flag first means a later
        // page does not post the event again.
        if(visibleToUser && playerPresenter.isMaskShowing()) {
            playerPresenter.setMaskShowing(false);
            EventBus.getDefault().post(new RemoveShortVideoPlayerMask());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerDelegate != null) {
            // The player delegate's answer is final whenever it exists.
            return playerDelegate.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestOpusInfo(final OpusInfo videoInfo) {
        // The requesting flag blocks overlapping requests and is cleared in both callbacks, so a
        // reconnect during a request does not send a second one.
        if (videoInfo == null || requesting) {
            return;
        }
        FxLog.d("time_consume","SVPlayerFragment reqOpusInfo start -> "+(System.currentTimeMillis()-playerPresenter.getEnterTime())+" mPageIndex -> "+pageIndex);
        requesting = true;

        // The ranking request goes out in parallel and does not take part in the requesting guard.
        requestStarRanking(videoInfo);

        VideoInfoRequest request = new VideoInfoRequest(getActivity());
        request.requestVideoInfo(videoInfo.getId(), new ResponseCallback<OpusInfo>(OpusInfo.class) {

            @Override
            public void success(Object data, long time) {
                handleOpusInfo((OpusInfo) data, time);
            }

            @Override
            public void fail(int errorCode, String msg, ErrorInfo error) {
                requesting = false;
                if (isFragmentInvalid()) {
                    return;
                }
                // The deleted mark stays on the object, so checkProtocolError can replay the
                // deletion handling later.
                videoInfo.isDelete = errorCode == 1170002;
                handleRequestError(errorCode, videoInfo, visibleToUser);
            }

            private void handleOpusInfo(final OpusInfo info, final long time) {
                // Cleared before the validity check, so a dead page never leaves the flag stuck.
                requesting = false;
                if (isFragmentInvalid()) {
                    return;
                }
                if (info == null || !info.getId().equals(videoInfo.getId())) {
                    //请求到的视频id不匹配时抛弃该数据
                    return;
                }

                FxLog.d("time_consume","SVPlayerFragment reqOpusInfo end -> "+(System.currentTimeMillis()-playerPresenter.getEnterTime())+" mPageIndex -> "+pageIndex);

                // The fetched info is saved in the presenter, then merged into the page's own
                // object and marked cached, so handleNetworkState does not refetch on reconnect.
                saveOpusInfo(info);
                opusInfo.updateInfo(info);
                opusInfo.setHasCache(true);

                updateView(opusInfo, false);
                EventBus.getDefault().post(new UpdateDynamicsLikeEvent(3, videoInfo.getId(), true, videoInfo.likes));
                if (coverDelegate != null) {
                    // Tells the cover that loading is over; handleRequestError does the same on
                    // its early-return path.
                    coverDelegate.onRequestFinished();
                }
            }
        });
    }

    private void handleRequestError(int errorCode, OpusInfo videoInfo, boolean visibleToUser) {
        // A hidden page, an offline device or code 1111016 only ends the cover's loading. For
        // example, a hidden page failing with 1170002 removes nothing.
        if (!visibleToUser || !NetworkUtils.isNetworkAvailable(getActivity()) || errorCode == 1111016) {
            if (coverDelegate != null) {
                coverDelegate.onRequestFinished();
            }
            return;
        }
        if (videoInfo.getId() != null) {
            if (videoInfo.getId().equals(playerPresenter.getCurrentVideoId())) { // 删除id与当前视频id匹配才进行操作
                // For the current video the failure removes it from the presenter, then sends
                // message 104 with obj 1 for code 1170002, or obj 0 for any other code.
                playerPresenter.removeVideo(videoInfo.getId());
                if (errorCode == 1170002) { // 删除视频
                    com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage msgEvent = new com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage();
                    msgEvent.obj = 1;
                    msgEvent.what = 104;
                    presenter.sendMessage(msgEvent);
                } else {
                    com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage msgEvent = new com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage();
                    msgEvent.obj = 0;
                    msgEvent.what = 104;
                    presenter.sendMessage(msgEvent);
                }
            }
        }
    }

    private void requestStarRanking(OpusInfo opusInfo){
        // Skips pages without star info or with a room id of 0 or less. Failures are ignored, so
        // the cover keeps its previous ranking.
        if (isFragmentInvalid() || opusInfo == null || opusInfo.starInfo == null || opusInfo.starInfo.roomId <= 0) {
            return;
        }
        HourRankingProtocol request = new HourRankingProtocol(mActivity);
        request.request(String.valueOf(opusInfo.starInfo.roomId), new com.zaltatro.fanxing.livehall.logic.LogicCallback<HourRankingInfo>() {
            @Override
            public void onSuccess(HourRankingInfo info) {
                // The callback can arrive after the page is gone, hence the validity check.
                if (isFragmentInvalid()) {
                    return;
                }
                if (info == null) {
                    return;
                }
                if (coverDelegate != null) {
                    coverDelegate.updateHourRanking(info);
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });


    }

    /**
     * Replays at most three times per the presenter's counter. For example, a count of 2 becomes 3
     * and replays, while a count of 3 does nothing.
     */
    private void increaseRetryCount() {
        int configValue = playerPresenter.getRetryCount();
        if (configValue < 3) {
            playerPresenter.setRetryCount(++configValue);
            playbackController.replay();
        }
    }

    private void saveOpusInfo(OpusInfo playInfo) {
        // Stored under this page's index in the shared presenter.
        playerPresenter.saveOpusInfo(pageIndex, playInfo);
    }

    /**
     * Passes the same info and flag to each delegate that exists; a null info is ignored.
     */
    public void updateView(OpusInfo opusInfo, boolean forceUpdate) {
        if (opusInfo == null) {
            return;
        }
        if (playerDelegate != null) {
            playerDelegate.updateView(opusInfo, forceUpdate);
        }
        if (coverDelegate != null) {
            coverDelegate.updateView(opusInfo, forceUpdate);
        }
        if (starDelegate != null) {
            starDelegate.updateView(opusInfo,forceUpdate);
        }

    }

    /**
     * 音频焦点暂时丢失时通知播放代理
     */
    public void onAudioFocusChange(int focusChange, int musicStreamType) {
        // Only transient focus loss is handled; every other focus change is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (playerDelegate != null) {
                    playerDelegate.onAudioFocusLoss();
                }
                break;
        }
    }

    private void allowParentTouch() {
        if (resizeLayout != null) {
            // Lets ancestors intercept touches again; it is called from onDestroy.
            resizeLayout.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Errors from data collection are swallowed so that they cannot break touch handling.
        try {
            com.zaltatro.common.datacollect.DataCollector.getInstance().collectTouch(v, event);
        } catch (Throwable error) {
        }
        return dispatchGestureTouch(v, event);
    }

    public boolean dispatchGestureTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Returns true for every event, including ACTION_DOWN, so the layout keeps receiving the
        // whole stream that the detector needs to recognise a tap.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        FxLog.d(TAG, "onResume mPageIndex -> " + pageIndex);
        paused = false;
        // Only the visible page resumes its delegates. If the player delegate has lost its visible
        // state, re-running setUserVisibleHint(true) restores it, which also reports exposure
        // again.
        if (visibleToUser && delegateGroup != null) {
            if (playerDelegate != null && !playerDelegate.mIsPageVisible) {
                setUserVisibleHint(true);
            }
            delegateGroup.onResume();
            // Refreshes the hour ranking on each resume of the visible page.
            requestStarRanking(opusInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FxLog.d(TAG, "onPause mPageIndex -> " + pageIndex);
        // Set even for hidden pages, whose delegates are not paused.
        paused = true;
        if (visibleToUser && delegateGroup != null) {
            delegateGroup.onPause();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FxLog.d(TAG, "onStop mPageIndex -> " + pageIndex);
        // Unlike resume and pause, stop reaches the delegates whatever the visibility.
        if (delegateGroup != null) {
            delegateGroup.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FxLog.d(TAG, "onDestroyView mPageIndex -> " + pageIndex);
        // Releases the cover, detaches the listeners and empties the container, so the page keeps
        // no views after this call.
        if (coverDelegate != null) {
            coverDelegate.release();
        }
        if (resizeLayout != null) {
            resizeLayout.setOnTouchListener(null);
            resizeLayout.setOnResizeListener(null);
        }
        if (delegateGroup != null) {
            delegateGroup.onDestroyView();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FxLog.d(TAG, "onDestroy mPageIndex -> " + pageIndex);
        // Re-enables parent interception before the delegates are destroyed.
        allowParentTouch();
        if (delegateGroup != null) {
            delegateGroup.onDestroy();
        }
        if (gestureDetector != null) {
            gestureDetector = null;
        }

        if(playerPresenter != null) {
            // Frees the slot registered in onCreate.
            playerPresenter.releasePage(pageIndex);
        }

    }

    public void onEventMainThread(NetworkChangeEvent event) {
        handleNetworkState(event.isConnected);
    }

    public void onEventMainThread(PlayerStateChangeEvent event) {
        // Hidden pages ignore player state changes.
        if (event == null || !visibleToUser) {
            return;
        }
        boolean mIsPlayingKg = event.isPlayingKg();
        if (playerDelegate != null) {
            if (mIsPlayingKg) {
                playerDelegate.onKgPlaying();
            } else if (!paused) {
                playerDelegate.onKgStopped();
            }
        }
    }

    private void handleNetworkState(boolean isConnected) {
        // Ignored while paused or after the page has become invalid.
        if (paused || isFragmentInvalid()) {
            return;
        }

        // Refetches on reconnect only when no response has been cached yet.
        if (isConnected && !opusInfo.isHasCache()) {
            requestOpusInfo(opusInfo);
        }
        if (playerDelegate != null) {
            playerDelegate.onNetworkChanged(isConnected);
        }
        // The toast is shown only on the visible page whose activity is not finishing.
        if (!isConnected && visibleToUser && !mActivity.isFinishing()) {
            FxToast.makeText(mActivity, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResize(int state) {

    }

    /**
     * Changes only the field; the delegates keep the index they were given in initDelegates.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    public void checkProtocolError(int errorCode) {
        // A visible page with a protocol error retries playback (up to three times), clears the
        // flag and saves the updated info.
        if(visibleToUser && opusInfo.isProtocolError()) {
            increaseRetryCount();
            opusInfo.setProtocolError(false);
            saveOpusInfo(opusInfo);
        }

        // A video marked deleted by an earlier 1170002 failure is treated as visible, so it is
        // removed when it is the current video and the device is online.
        if(opusInfo != null && opusInfo.isDelete) {
            handleRequestError(1170002, opusInfo, true);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onTrimMemory(10);
    }


    public boolean isFragmentInvalid() {
        // Callbacks and lifecycle steps check this because they can run after the activity has
        // started finishing.
        return mActivity == null || mActivity.isFinishing() || presenter == null;
    }

    /** The pager pauses this page's video while it moves away. */
    public void pause() {
        // Pauses only the player delegate, whereas onPause pauses the whole delegate group.
        if (playerDelegate != null) {
            playerDelegate.onPause();
        }
    }

    /** How much of this page's video has been fetched ahead. */
    public void updateProgress(int progress) {
        // Only logs the value.
        FxLog.d(TAG, "updateProgress " + progress + " mPageIndex -> " + pageIndex);
    }

    public void forwardPageSelected(int position) {
        // Page-selected notices go only to the star entry delegate.
        if(starDelegate != null) {
            starDelegate.onPageSelected(position);
        }
    }

    public void onPageIdle() {
        if(starDelegate != null) {
            starDelegate.onPageIdle();
        }
    }

    /**
     * 进入星艺人直播间
     */
    private void enterStarRoom() {
        try {
            // Entry needs star info and permission from ClickHelper.isClickable; the statistic is
            // recorded only after an entry call returns.
            if (com.zaltatro.shortvideoplay.conmon.helper.ClickHelper.isClickable() && opusInfo != null && opusInfo.starInfo != null) {
                long starId = opusInfo.starInfo.kugouId;
                long roomId = opusInfo.starInfo.roomId;
                com.zaltatro.fanxing.enterroom.EnterRoomBuilder.create().roomId(roomId)
                        .kugouId(starId)
                        .source(Source.FX_CHOOSE_STAR_PLAYER)
                        .enter(getActivity());

                ChooseStarStatistics.onEvent(getAppContext(), "fx_select_videoselectpage_enterroom", opusInfo);
            }
        } catch (Exception e) {
        }
    }

    private void reportExposure(boolean visibleToUser) {
        // Reports only when the page becomes visible and has star info.
        if(!visibleToUser || opusInfo == null || opusInfo.starInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appid", String.valueOf(AppInfoUtils.getAppId()));
        // User id and token are added only for a logged-in user, that is, an id greater than 0.
        if(GlobalUser.getKugouId() > 0) {
            params.put("kugouId", String.valueOf(GlobalUser.getKugouId()));
            params.put("token", GlobalUser.getToken());
        }
        params.put("starKugouId", String.valueOf(opusInfo.starInfo.kugouId));
        params.put("shortVideoId", opusInfo.id);
        params.put("deviceid", AppInfoUtils.getDeviceId(getAppContext()));
        String reportUrl = com.zaltatro.common.config.ConfigManager.getInstance().getString(com.zaltatro.common.config.ConfigKeys.CHOOSE_STAR_REPORT_URL);
        // An empty configured URL falls back to the built-in default.
        if(TextUtils.isEmpty(reportUrl)) {
            reportUrl = "https://report.example/service/offline_content/chooseStar/report";
        }
        // Sent with a null callback, so the response is not handled.
        com.zaltatro.fanxing.core.common.http.FxHttpClient.getInstance().get().url(reportUrl).params(params).execute(null);

        ChooseStarStatistics.onEvent(getAppContext(), "fx_select_video_show", opusInfo);
    }
}
