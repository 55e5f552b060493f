/*
 * Drives a short-video player page: on construction it registers event handlers, adds the player
 * state model and the view presenters, then caches the context and current network type.
 * onPlayerCreate and onPlayerRestore copy launch arguments from a Bundle into the PlayerState
 * model and dispatch numeric page events to the registered handlers. While resumed, a lazily
 * created broadcast receiver turns network, playback, login and verification broadcasts into
 * EventBus posts. onDestroy releases the shared player pool, unregisters the receiver and reports
 * play-out statistics. The reporting methods all read the current opus and rank back from the same
 * PlayerState model.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.broadcast.BroadcastRegistry;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.NetworkUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.fanxing.shortvideo.h5.H5SvParamsParser;
import com.zaltatro.fanxing.shortvideo.player.event.ShareItemClickEvent;
import com.zaltatro.fanxing.shortvideo.player.event.WXShareCompleteEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.base.BasePlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerHost;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.holder.OpusListHolder;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.LocationHelper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.shortvideo.statistics.SVStatisticsUtil;
import com.zaltatro.shortvideoplay.shortvideo.player.event.NetworkChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.PlayerStateChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SsaVerifyEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.dialog.OpusDialogPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.dialog.PlayerEventHandler;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.dialog.PlayerStateHandler;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.like.LikeAnimPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.like.MainViewPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.SessionModel;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.impl.PlayerPoolManager;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.impl.PlayerStateImpl;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.MainView;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerPresenter extends BasePlayerPresenter {
    /**
     * Created once on the first resume and reused after that; receiverRegistered guards against
     * registering it twice.
     */
    private BroadcastReceiver receiver;
    private boolean receiverRegistered;
    /**
     * Set to true once updateNetworkFlag sees a usable type; nothing in this class sets it back to
     * false.
     */
    private boolean networkReady = false;
    private Context context;
    /**
     * Last network type seen, compared on each connectivity broadcast so a NetworkChangeEvent is
     * posted only when the type actually changes.
     */
    private int networkType;

    public PlayerPresenter(PlayerHost player) {
        super(player);
        // Handlers and the state model are set up before the view presenter, so the presenters are
        // built against a presenter that already holds its handlers and model.
        registerHandlers();
        initDataModule();
        initViewPresenter();
        boolean isHuaweiScm = isHuaweiScmDevice();
        // The like presenter is skipped on Xiaomi devices running Android O or later and on Huawei SCM devices
        if ((Build.VERSION.SDK_INT < 26 || !TextUtils.equals("Xiaomi", Build.BRAND)) && !isHuaweiScm) {
            // Handler key 8 and the like presenter exist only when the device check above passes,
            // so dispatches keyed 8 have no handler on excluded devices.
            handlers.put(8, new PlayerEventHandler(this));
            LikeAnimPresenter likePresenter = new LikeAnimPresenter(this);
            addPresenter(likePresenter);
            presenters.add(likePresenter);
        }
        // The context is cached only here, after the presenters are built; the receiver, location
        // refresh and reporting methods all read this field.
        context = player.getContext();
        networkType = NetworkUtil.getNetworkType(getHost().getContext().getApplicationContext());
        GlobalUser.sync(getHost().getContext(), 3, null);
    }

    public void onPlayerCreate(Bundle params) {
        // Arguments are applied before reportEnterPlay, because that report reads the index, play
        // state and opus list from the state model.
        applyBundleArgs(params);
        initState();
        notifyPageLoad();
        reportEnterPlay();
        // Retained here and released first in onDestroy, so each create is paired with one
        // release.
        PlayerPoolManager.getInstance().retain();
    }

    public void onPlayerRestore(Bundle params) {
        // A restore clears the existing state and reapplies the new arguments, then dispatches
        // event 101 before 102.
        refreshPlayer(params);
        notifyPageEnter();
        dispatch(102);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!networkReady) {
            // Re-checks the network on each resume until a usable type has been seen once.
            updateNetworkFlag();
        }
        // Called on every resume, but registerReceiver registers only when not already registered;
        // onPause does not unregister, so the receiver stays active until onDestroy.
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The pool retained in onPlayerCreate is released, then playback is stopped and all pooled
        // players are released.
        PlayerPoolManager.getInstance().release();
        PlayerPoolManager.getInstance().pauseAndStop();
        PlayerPoolManager.getInstance().releaseAll();
        unregisterReceiver();
        // Play-out is reported before super.onDestroy(), while the state model is still read
        // through getModel.
        reportPlayOut();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        if (receiver != null && receiverRegistered) {
            BroadcastRegistry.unregister(receiver);
            receiverRegistered = false;
        }
    }

    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Connectivity, network-mode and play-state actions go to the else branch;
                    // login and verification results are handled here.
                    if (!TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE") &&
                            !TextUtils.equals(action, "com.zaltatro.android.action.net_mode_changed") &&
                            !TextUtils.equals(action, "com.zaltatro.android.music.playstatechanged")) {
                        if (TextUtils.equals(action, "com.zaltatro.android.user_login_success")) {
                            GlobalUser.tryLogin(getHost().getContext());
                        } else if (TextUtils.equals(action, "SsaDelegate_receive_common_result")) {
                            // The ticket extra is parsed as JSON; an empty or missing ticket posts
                            // nothing, and malformed JSON is only printed.
                            String ticket = intent.getStringExtra("ticket");
                            String source = intent.getStringExtra("source");

                            if (!TextUtils.isEmpty(ticket)) {
                                try {
                                    JSONObject object = new JSONObject(ticket);
                                    int status = object.optInt("status");
                                    int vType = object.optInt("vType", -1);
                                    int errorCode = object.optInt("error_code");
                                    String errorMsg = object.optString("error_msg");
                                    String verifyData = object.optString("verify_data");
                                    // Only status, error code and message are carried into the
                                    // posted event.
                                    SsaVerifyEvent event = new SsaVerifyEvent(status,errorCode, errorMsg);
                                    EventBus.getDefault().post(event);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // This local value is computed fresh for each broadcast and sent in the
                        // event; the field with the same name is not changed here.
                        boolean networkReady = NetworkUtil.isNetworkAvailable(getHost().getContext().getApplicationContext());
                        int type = NetworkUtil.getNetworkType(PlayerPresenter.this.context);
                        // Example: if the cached type is 1 and the broadcast reports 1 again,
                        // nothing is posted; if it reports 2, the cached value becomes 2 and one
                        // event is posted.
                        if (networkType != type) {
                            networkType = type;
                            NetworkChangeEvent event = new NetworkChangeEvent(networkReady);
                            EventBus.getDefault().post(event);
                        }

                        // A play-state broadcast also runs the network check above, then posts the
                        // current playing flag.
                        if (TextUtils.equals(action, "com.zaltatro.android.music.playstatechanged")) {
                            boolean isPlaying = PlaybackServiceUtil.isPlaying();
                            PlayerStateChangeEvent event = new PlayerStateChangeEvent(isPlaying);
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            };
        }

        if (!receiverRegistered) {
            // The filter lists the same five actions that onReceive tests, so each delivered
            // broadcast falls into one of its branches.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("com.zaltatro.android.action.net_mode_changed");
            filter.addAction("com.zaltatro.android.music.playstatechanged");
            filter.addAction("com.zaltatro.android.user_login_success");
            filter.addAction("SsaDelegate_receive_common_result");
            BroadcastRegistry.register(receiver, filter);
            receiverRegistered = true;
        }
    }

    private void refreshPlayer(Bundle args) {
        PlayerState state = (PlayerState) getModel(PlayerState.class);
        if (state != null) {
            // Resets the state before reapplying, so values from the previous page do not survive
            // a restore.
            state.reset();
        }
        applyBundleArgs(args);
    }

    protected void initDataModule() {
        addModel(new PlayerStateImpl());
    }

    protected void registerHandlers() {
        handlers.put(1, new PlayerStateHandler(this));
        handlers.put(4, new OpusDialogPresenter(this));
    }

    private void initViewPresenter() {
        // Each view presenter is passed to addPresenter and also appended to presenters; the like
        // presenter in the constructor follows the same pattern.
        MainViewPresenter presenter = new MainViewPresenter(this, new MainView(view));
        addPresenter(presenter);
        presenters.add(presenter);
    }

    private void notifyPageEnter() {
        dispatch(101);
    }

    private void notifyPageLoad() {
        dispatch(100);
    }

    /**
     * Copies every launch value into PlayerState. The locals hold the defaults used when args is
     * null, for example play state -1, rank -1 and play mode 2.
     */
    private void applyBundleArgs(Bundle args) {
        List list = OpusListHolder.getOpusList(args);
        int playState = -1;
        int rank = -1;
        int currentIndex = 0;
        int loadCount = 0;

        String previousId = "";
        String currentId = "";
        String nextId = "";
        int pageSize = 0;
        String erroMsg = "";

        float progressRatio = 0;
        float bufferRatio = 0;

        String toastMsg = "";
        String popupMsg = "";
        String top3IconUrl = "";
        long startPlayTime = 0L;
        int httpCode = 0;

        String coverUrl = "";
        String avatarUrl = "";
        String nickName = "";
        String opusTitle = "";
        String audioId = "";
        String subtitle = "";

        boolean isMuted = false;
        int playMode = 2;
        int pageIndex = 0;
        String videoHash = "";
        boolean isFullScreen = false;
        boolean startWithoutLoad = false;
        boolean startWithoutAfter = false;
        FxSvTingPlayerAudioEntity entity = null;
        String shareText = "";
        String videoPlayParams = "";

        if (args != null) {
            playState = args.getInt("key.from", -1);
            // The rank is derived from the play state through SVStatisticsUtil, and the same play
            // state is stored next to it.
            rank = SVStatisticsUtil.getStatisticFrom(playState);
            currentIndex = args.getInt("key.position", 0);
            loadCount =args.getInt("key.page.index", 0);
            // Bundle.getString returns null for a missing key, so absent string values replace the
            // empty-string defaults with null.
            previousId = args.getString("key.province.code");
            nextId = args.getString("key.city.code");
            // When no value is passed under this key, the location helper is refreshed and its
            // city code is used instead.
            if (TextUtils.isEmpty(nextId)) {
                LocationHelper.refresh(this.context);
                nextId = LocationHelper.getCityCode();
            }

            currentId = args.getString("key.area.code");
            pageSize = args.getInt("key.userid.code", 0);
            erroMsg = args.getString("key.topic.code");
            progressRatio = args.getFloat("key.lon", 0.0F);
            bufferRatio = args.getFloat("key.lat", 0.0F);
            toastMsg = args.getString("key.useropus.sv.last.time");
            popupMsg = args.getString("key.useropus.mvid");
            top3IconUrl = args.getString("key.useropus.climaxid");
            startPlayTime = args.getLong("key.kugouid.code", 0L);
            httpCode = args.getInt("key.mainstate.code", 0);
            coverUrl = args.getString("key.audio.id");
            videoHash = args.getString("key.user.audio.id");
            nickName = args.getString("key.audio.name");
            avatarUrl = args.getString("key.album.audio.id");
            isMuted = args.getBoolean("key.music.collection.top");
            isFullScreen = args.getBoolean("key.music.collection.style.change");
            subtitle = args.getString("key.audio.hash");
            playMode = args.getInt("key.music.collection.from", 2);
            pageIndex = args.getInt("key.music.collection.tab", 0);
            startWithoutLoad = args.getBoolean("key.start.player.without.load.fanxing.dex");
            startWithoutAfter = args.getBoolean("key.start.player.without.after.fanxing.dex");
            entity = args.getParcelable("key.ting.player.data");
            shareText = args.getString("key.search.keyword");
            videoPlayParams = args.getString("key.h5.sv.params");
        }

        // If no PlayerState model is registered, every parsed value is dropped.
        PlayerState state = (PlayerState) getModel(PlayerState.class);
        if (state != null) {
            state.addOpusList(list);
            state.setPlayState(playState);
            state.setRank(rank);
            state.setCurrentIndex(currentIndex);
            state.setLoadedCount(loadCount);
            state.setPreviousId(previousId);
            state.setNextId(nextId);
            state.setCurrentId(currentId);
            state.setPageSize(pageSize);
            state.setErrorMessage(erroMsg);
            state.setProgressRatio(progressRatio);
            state.setBufferRatio(bufferRatio);
            state.setTopTitle(toastMsg);
            state.setBottomTitle(popupMsg);
            state.setFooter(top3IconUrl);
            state.setReadyToPlay(startWithoutLoad);
            state.setPrepared(startWithoutAfter);
            state.setLastPlayTime(startPlayTime);
            state.setPendingCount(httpCode);
            state.setCoverUrlValue(coverUrl);
            state.setAvatarUrl(avatarUrl);
            state.setNickNameValue(nickName);
            state.setSubtitle(subtitle);
            state.setMuted(isMuted);
            state.setPlayMode(playMode);
            state.setPageIndex(pageIndex);
            state.setVideoHash(videoHash);
            state.setFullScreen(isFullScreen);
            state.setAudioEntity(entity);
            state.setShareText(shareText);
            // Play state 16 marks the end as already notified, and play state 1 starts in the
            // loading state.
            if (playState == 16) {
                state.setHasNotifiedEnd(true);
            }

            if (playState == 1) {
                state.setLoading(true);
            }

            // Example: index 5 with a one-item list is reset to index 0 with a loaded count of 0.
            if (list.size() <= 1) {
                state.setLoadedCount(0);
                state.setCurrentIndex(0);
            }

            // The start time defaults to now, but H5 parameters override both it and the loaded
            // count, even after the reset for short lists above.
            state.setStartTime(System.currentTimeMillis());

            if (!TextUtils.isEmpty(videoPlayParams)) {
                state.setExtraInfo(videoPlayParams);
                long h5StartTime = H5SvParamsParser.parseStartTime(videoPlayParams);
                state.setStartTime(h5StartTime);

                int h5LoadCount = H5SvParamsParser.parseLoadCount(videoPlayParams);
                state.setLoadedCount(h5LoadCount);
            }
        }
    }

    private void reportEnterPlay() {
        PlayerState state = (PlayerState) getModel(PlayerState.class);
        int currentIndex = state.getCurrentIndex();
        int playState = state.getPlayState();
        ArrayList list = state.getOpusList();
        // The report is sent only when the index lies within 0 to size minus 1; otherwise nothing
        // is sent.
        if (currentIndex < list.size() && currentIndex > -1) {
            OpusInfo opusInfo = (OpusInfo)list.get(currentIndex);
            String opusId = opusInfo.getId();
            int rank = SVStatisticsUtil.getStatisticFrom(playState);
            // Two enter events are sent for the same opus; only the first carries the extra
            // parameters built from the opus.
            UmsReporter.reportWithExtra(context.getApplicationContext(), "fx3_short_video_list_enter_play", null, opusId, "" + rank, PlayStatParams.build(opusInfo));
            UmsReporter.report(context.getApplicationContext(), "fx_sv_video_play_in", null, opusId, "" + rank);
        }
    }

    private void reportPlayOut() {
        PlayerState state = (PlayerState) getModel(PlayerState.class);
        if (state != null) {
            int currentIndex = state.getCurrentIndex();
            int playState = state.getPlayState();
            ArrayList list = state.getOpusList();
            // The list, index and state are all checked first, so a missing model or an
            // out-of-range index sends no report.
            if (list != null && currentIndex < list.size() && currentIndex > -1) {
                String opusId = ((OpusInfo)list.get(currentIndex)).getId();
                int rank = SVStatisticsUtil.getStatisticFrom(playState);
                // Play duration is converted from milliseconds to whole seconds by integer
                // division, for example 65432 becomes 65.
                long duration = state.getPlayDuration() / 1000L;
                // Example: rank 3, play count 2 and 65 seconds give the extra value "3,2,65".
                String extra = rank + "," + state.getPlayCount() + "," + duration;
                UmsReporter.report(context.getApplicationContext(), "fx_sv_video_play_out", null, opusId, "");
                UmsReporter.report(context.getApplicationContext(), "fx_sv_video_play_show_time", null, opusId, extra);
            }
        }
    }

    private void reportSlideExit() {
        PlayerState state = (PlayerState) getModel(PlayerState.class);
        OpusInfo cur = state.getCurrentOpus();
        String opusId = state.getCurrentOpusId();
        // Uses the rank stored when the arguments were applied, rather than recomputing it from
        // the play state as the other reports do.
        String rank = "" + state.getRank();
        UmsReporter.reportWithExtra(this.context.getApplicationContext(), "fx3_short_video_slide_exit", "", opusId, rank, PlayStatParams.build(cur));
    }

    public void setPlayerPosition(int pos) {
        // Does nothing when no SessionModel is found.
        SessionModel model = (SessionModel)this.getModel(SessionModel.class);
        if (model != null) {
            model.setPosition(pos);
        }

    }

    private void updateNetworkFlag() {
        int type = NetworkUtil.getNetworkType(this.context);
        // Any type other than 0 and -1 counts as ready.
        if (type != 0 && type != -1) {
            this.networkReady = true;
        }

    }

    public void onPageExit() {
        this.reportSlideExit();
    }

    public void onEventMainThread(ShareItemClickEvent event) {
        // Only share types 0 and 1 dispatch event 307; a null event or any other share type is
        // ignored.
        if (event != null && (event.shareType == 1 || event.shareType == 0)) {
            PlayerEvent likeEvent = new PlayerEvent();
            likeEvent.type = 307;
            dispatchEvent(likeEvent);
        }

    }

    public void onEventMainThread(WXShareCompleteEvent event) {
        if (event != null) {
            // Any non-null share-complete event dispatches event 308.
            PlayerEvent likeEvent = new PlayerEvent();
            likeEvent.type = 308;
            dispatchEvent(likeEvent);
        }
    }

    /**
     * Static so the constructor can call it before the presenter is fully built. It is true only
     * when the brand is HUAWEI and either the device is HWSCM or the board is SCM-AL09, with every
     * comparison ignoring case.
     */
    public static boolean isHuaweiScmDevice() {
        boolean contact1 = "HWSCM".equalsIgnoreCase(Build.DEVICE) && "HUAWEI".equalsIgnoreCase(Build.BRAND);
        boolean contact2 = "SCM-AL09".equalsIgnoreCase(Build.BOARD) && "HUAWEI".equalsIgnoreCase(Build.BRAND);
        return contact1 || contact2;
    }
}
