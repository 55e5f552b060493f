/*
 * Runs the short-video player screen. The constructor builds the child presenters and the main
 * view. onEnter and onReload copy the launch Bundle into the shared PlayerDataModel and then send
 * lifecycle event codes to the child presenters. onResume and onPause attach and detach a
 * broadcast receiver, and onPause also shuts down the PlayerManager singleton. State is shared
 * through models fetched with getModel, so setupFromBundle must fill the model before any event or
 * report reads positions or the playlist. System and app broadcasts become EventBus events, and
 * share events arriving from EventBus are forwarded to children as PlayerMessages.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.broadcast.BroadcastUtils;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.fanxing.shortvideo.player.event.ShareItemClickEvent;
import com.zaltatro.fanxing.shortvideo.player.event.WXShareCompleteEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerContract;
import com.zaltatro.fanxing.shortvideo.player.mvp.data.PlaylistProvider;
import com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.BasePresenter;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.fanxing.util.LocationHelper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.shortvideo.statistics.SVStatisticsUtil;
import com.zaltatro.shortvideoplay.shortvideo.player.event.NetworkChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.PlayerStateChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerStatePresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerCommandPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.OpusInfoDialogPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.base.SVPlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.base.SVLikeAnimPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.data.DataPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.data.PlayerManager;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerDataModel;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerViewState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.MainView;
import com.zaltatro.shortvideoplay.shortvideo.player.util.ReportParamBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level presenter that registers sub-presenters in the inherited presenterMap and
 * presenterList and relays events between them, the models and the outside world.
 */
public class ShortVideoPlayPresenter extends BasePresenter {

    /**
     * Created lazily on the first registerReceiver call and reused afterwards; the registered flag
     * keeps register and unregister calls paired.
     */
    private BroadcastReceiver receiver;
    private boolean registered;

    /**
     * Set to true only by updateNetworkFlag and never cleared in this class, so once a usable
     * network type has been seen, later resumes skip the check.
     */
    private boolean networkReady = false;
    /**
     * Seeded in the constructor, so a broadcast that reports the same type as at construction
     * posts no NetworkChangeEvent.
     */
    private int networkType;
    private Context context;

    /**
     * Request handlers, the data presenter and the main view are registered before the
     * device-dependent presenters, and context is stored after all of them.
     */
    public ShortVideoPlayPresenter(PlayerContract router) {
        super(router);
        registerRequestHandlers();
        addDataPresenter();
        addMainView();
        boolean isHuaweiScm = isHuaweiScm();


        // The state presenter (key 8) and the like-animation presenter are added only when the
        // device is not the named brand on API 26 or later and isHuaweiScm is false. For example,
        // that brand on API 25 still gets both presenters, while any HWSCM device gets neither.
        if ((Build.VERSION.SDK_INT < 26 || !TextUtils.equals("Xiaomi", Build.BRAND)) && !isHuaweiScm) {
            presenterMap.put(8, new PlayerStatePresenter(this));
            SVLikeAnimPresenter likeAnimPresenter = new SVLikeAnimPresenter(this);
            addPresenter(likeAnimPresenter);
            presenterList.add(likeAnimPresenter);
        }
        // Kept for statistics calls, network queries and LocationHelper, all of which run after
        // construction.
        this.context = router.getContext();
        this.networkType = NetworkUtils.getNetworkType(getContract().getContext().getApplicationContext());

        // Initializes GlobalUser with the router's context before any login broadcast can call
        // GlobalUser.tryLogin.
        GlobalUser.init(getContract().getContext(), 3, null);
    }

    /**
     * 进入播放页面, 常规初始化
     */
    public void onEnter(Bundle data) {
        // The order matters: the model must be filled before notifyDataLoaded and the reset event
        // (100) let children read it. Reporting then reads the current position, and the player is
        // prepared only after that.
        setupFromBundle(data);
        notifyDataLoaded();
        notifyReset();
        reportEnterPlay();
        PlayerManager.getInstance().prepare();
    }


    /**
     * 复用场景
     */
    public void onReload(Bundle data) {
        // Reuse path: the model is reset and refilled from the new Bundle, then restore (101) and
        // 102 are sent in that order instead of the onEnter sequence.
        onRestoreState(data);
        notifyRestore();
        sendEvent(102);
    }

    private void addMainView() {
        // MainView wraps the inherited view field, and its presenter is added to presenterList as
        // well as registered.
        SVPlayerPresenter mainPresenter = new SVPlayerPresenter(this, new MainView(view));
        addPresenter(mainPresenter);
        presenterList.add(mainPresenter);
    }

    protected void addDataPresenter() {
        addPresenter(new DataPresenter());
    }

    protected void registerRequestHandlers() {
        presenterMap.put(1, new PlayerCommandPresenter(this));
        presenterMap.put(4, new OpusInfoDialogPresenter(this));
    }

    private void notifyRestore() {
        sendEvent(101);
    }

    private void notifyReset() {
        sendEvent(100);
    }

    private void reportEnterPlay() {
        // Both entry events are sent only when the current position lies in [0, size). For
        // example, position 3 with three items sends nothing.
        PlayerDataModel model = (PlayerDataModel) getModel(PlayerDataModel.class);
        int curPlayPosition = model.getCurrentPosition();
        int from = model.getFrom();
        ArrayList<OpusInfo> playlist = model.getPlaylist();
        if (curPlayPosition < playlist.size() && curPlayPosition > -1) {
            OpusInfo info = playlist.get(curPlayPosition);
            String opusId = info.getId();
            // The raw from value is replaced by its statistics form before it is reported as a
            // string.
            from = SVStatisticsUtil.getStatisticFrom(from);

            UmsStatistics.onEvent(context.getApplicationContext(), "fx3_short_video_list_enter_play", null, opusId, from + "", ReportParamBuilder.build(info));
            UmsStatistics.onEvent(context.getApplicationContext(), "fx_sv_video_play_in", null, opusId, from + "");
        }

    }

    /**
     * Unlike the enter report, this checks both the model and the playlist for null and skips
     * silently if either is missing.
     */
    private void reportPlayExit() {
        PlayerDataModel model = (PlayerDataModel) getModel(PlayerDataModel.class);
        if (model != null) {
            int curPlayPosition = model.getCurrentPosition();
            int from = model.getFrom();
            ArrayList<OpusInfo> playlist = model.getPlaylist();
            if (playlist != null && curPlayPosition < playlist.size() && curPlayPosition > -1) {
                String opusId = playlist.get(curPlayPosition).getId();
                from = SVStatisticsUtil.getStatisticFrom(from);
                // Integer division truncates the duration, so 2999 ms reports 2 seconds, and a
                // param such as "5,3,2" joins statistic-from, show count and seconds.
                long playSeconds = model.getPlayDuration() / 1000L;
                String param = from + "," + model.getShowCount() + "," + playSeconds;
                // The play-out event carries an empty value; the duration details go only in the
                // show-time event.
                UmsStatistics.onEvent(context.getApplicationContext(), "fx_sv_video_play_out", null, opusId, "");
                UmsStatistics.onEvent(context.getApplicationContext(), "fx_sv_video_play_show_time", null, opusId, param);
            }
        }
    }

    /**
     * Reports the slide count as a string together with parameters built from the current opus.
     */
    private void reportSlideExit() {
        PlayerDataModel model = (PlayerDataModel) getModel(PlayerDataModel.class);
        OpusInfo currentInfo = model.getCurrentOpus();
        String opusId = model.getCurrentOpusId();
        String value = String.valueOf(model.getSlideCount());
        UmsStatistics.onEvent(context.getApplicationContext(), "fx3_short_video_slide_exit", "", opusId, value, ReportParamBuilder.build(currentInfo));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the network type on each resume until a usable type has been seen once.
        if (!this.networkReady) {
            updateNetworkFlag();
        }
        registerReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // onPause stops, releases and clears the shared player, then unregisters the receiver and
        // sends the exit report, all before the parent's onPause runs.
        PlayerManager.getInstance().stop();
        PlayerManager.getInstance().release();
        PlayerManager.getInstance().clear();
        unregisterReceiver();
        reportPlayExit();
        super.onPause();
    }

    private void unregisterReceiver() {
        // Both checks make a second pause without a resume do nothing, because registered is
        // already false.
        if (this.receiver != null && this.registered) {
            BroadcastUtils.unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }

    private void registerReceiver() {
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The connectivity, net-mode and playback-state actions share one branch, so a
                    // playback change also triggers the network comparison.
                    if (TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE") || TextUtils.equals(action, "com.zaltatro.android.action.net_mode_changed") || TextUtils.equals(action, "com.zaltatro.android.music.playstatechanged")) {
                        boolean isNetWorkOnline = NetworkUtils.isNetworkAvailable(getContract().getContext().getApplicationContext());
                        int networkType = NetworkUtils.getNetworkType(ShortVideoPlayPresenter.this.context);
                        // A NetworkChangeEvent is posted only when the type differs from the last
                        // seen value, and it carries the availability status, not the type.
                        // Repeated broadcasts with an unchanged type post nothing.
                        if (ShortVideoPlayPresenter.this.networkType != networkType) {
                            ShortVideoPlayPresenter.this.networkType = networkType;

                            NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent(isNetWorkOnline);
                            EventBus.getDefault().post(networkChangeEvent);
                        }
                        // Only the playback-state action also posts whether the playback service
                        // is currently playing.
                        if (TextUtils.equals(action, "com.zaltatro.android.music.playstatechanged")) {
                            EventBus.getDefault().post(new PlayerStateChangeEvent(PlaybackServiceUtil.isPlaying()));
                        }
                    } else if (TextUtils.equals(action, "com.zaltatro.android.user_login_success")) {
                        GlobalUser.tryLogin(getContract().getContext());
                    }
                }
            };
        }
        // Repeated onResume calls register the receiver once, because registered stays true until
        // unregisterReceiver runs.
        if (!this.registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("com.zaltatro.android.action.net_mode_changed");
            intentFilter.addAction("com.zaltatro.android.music.playstatechanged");
            intentFilter.addAction("com.zaltatro.android.user_login_success");
            BroadcastUtils.registerReceiver(this.receiver, intentFilter);
            this.registered = true;
        }
    }

    private void onRestoreState(Bundle data) {
        // The existing model is reset before being refilled, so a reused screen starts from the
        // reset state rather than layering the new Bundle over old values.
        PlayerDataModel model = (PlayerDataModel) getModel(PlayerDataModel.class);
        if (model != null) {
            model.reset();
        }
        setupFromBundle(data);
    }

    private void setupFromBundle(Bundle data) {
        // Defaults used when the Bundle is null: from and statistic-from are -1, position and page
        // are 0, tabIndex is 2 and strings are empty.
        int from = -1;
        int from_source = -1;
        // The playlist always comes from PlaylistProvider, never from the Bundle, which supplies
        // only positions and filter values.
        List<OpusInfo> playlist = PlaylistProvider.getPlaylist();
        int initialPosition = 0;
        int page = 0;
        String provinceCode = "";
        String cityCode = "";
        String areaCode = "";
        int userId = 0;
        String topicCode = "";
        float siteLon = 0.0f;
        float siteLat = 0.0f;
        String userOpusSvLastTime = "";
        String userOpusMvId = "";
        String userOpusClimaxId = "";

        long kugouId = 0L;
        int topState = 0;
        String audioId = "";
        String userAudioId = "";
        String audioName = "";
        String albumAudioId = "";
        boolean isTopViewStyle = false;
        boolean showTitileIcon = false;
        String audioHash = "";
        int collectionTab = 0;
        int tabIndex = 2;
        boolean startPlayerWithoutLoadFanxingDex = false;
        boolean startPlayerWithoutAfterFanxingDex = false;
        FxSvTingPlayerAudioEntity tingPlayerData = null;
        String keyword = "";
        if (data != null) {
            from = data.getInt("key.from", -1);
            // The statistics form of from is derived once here and stored separately from the raw
            // value.
            from_source = SVStatisticsUtil.getStatisticFrom(from);
            initialPosition = data.getInt("key.position", 0);
            page = data.getInt("key.page.index", 0);
            provinceCode = data.getString("key.province.code");
            cityCode = data.getString("key.city.code");
            // An empty or missing city code falls back to the code LocationHelper reports after
            // being initialized with the stored context.
            if (TextUtils.isEmpty(cityCode)) {
                LocationHelper.init(this.context);
                cityCode = LocationHelper.getCityCode();
            }
            areaCode = data.getString("key.area.code");
            userId = data.getInt("key.userid.code", 0);
            topicCode = data.getString("key.topic.code");
            siteLon = data.getFloat("key.lon", 0.0f);
            siteLat = data.getFloat("key.lat", 0.0f);
            userOpusSvLastTime = data.getString("key.useropus.sv.last.time");
            userOpusMvId = data.getString("key.useropus.mvid");
            userOpusClimaxId = data.getString("key.useropus.climaxid");
            kugouId = data.getLong("key.kugouid.code", 0);
            topState = data.getInt("key.mainstate.code", 0);
            audioId = data.getString("key.audio.id");
            userAudioId = data.getString("key.user.audio.id");
            audioName = data.getString("key.audio.name");
            albumAudioId = data.getString("key.album.audio.id");
            isTopViewStyle = data.getBoolean("key.music.collection.top");
            showTitileIcon = data.getBoolean("key.music.collection.style.change");
            audioHash = data.getString("key.audio.hash");
            tabIndex = data.getInt("key.music.collection.from", 2);
            collectionTab = data.getInt("key.music.collection.tab", 0);
            startPlayerWithoutLoadFanxingDex = data.getBoolean("key.start.player.without.load.fanxing.dex");
            startPlayerWithoutAfterFanxingDex = data.getBoolean("key.start.player.without.after.fanxing.dex");
            tingPlayerData = data.getParcelable("key.ting.player.data");
            keyword = data.getString("key.search.keyword");
        }
        // If no PlayerDataModel is registered, every value read above is dropped.
        PlayerDataModel model = (PlayerDataModel) getModel(PlayerDataModel.class);
        if (model != null) {
            model.setPlaylist(playlist);
            model.setFrom(from);
            model.setStatisticFrom(from_source);
            model.setPosition(initialPosition);
            model.setPageIndex(page);
            model.setProvinceCode(provinceCode);
            model.setCityCode(cityCode);
            model.setAreaCode(areaCode);
            model.setUserId(userId);
            model.setTopicCode(topicCode);
            model.setLongitude(siteLon);
            model.setLatitude(siteLat);
            model.setUserOpusSvLastTime(userOpusSvLastTime);
            model.setUserOpusMvId(userOpusMvId);
            model.setUserOpusClimaxId(userOpusClimaxId);
            model.setStartPlayerWithoutLoadFanxingDex(startPlayerWithoutLoadFanxingDex);
            model.setStartPlayerWithoutAfterFanxingDex(startPlayerWithoutAfterFanxingDex);
            model.setKugouId(kugouId);
            model.setMainState(topState);
            model.setAudioId(audioId);
            model.setAlbumAudioId(albumAudioId);
            model.setAudioName(audioName);
            model.setAudioHash(audioHash);
            model.setMusicCollectionTop(isTopViewStyle);
            model.setMusicCollectionFrom(tabIndex);
            model.setMusicCollectionTab(collectionTab);
            model.setUserAudioId(userAudioId);
            model.setMusicCollectionStyleChange(showTitileIcon);
            model.setTingPlayerData(tingPlayerData);
            model.setSearchKeyword(keyword);
            // These source flags are only ever set to true here, for from values 16 and 1.
            if (from == 16) {
                model.setOpenedFromSource16(true);
            }

            if (from == 1) {
                model.setOpenedFromSource1(true);
            }

            // A playlist of zero or one item forces page and position to 0, overriding the Bundle.
            // For example, position 5 with one item becomes 0, so reportEnterPlay reads a valid
            // index.
            if (playlist.size() <= 1) {
                model.setPageIndex(0);
                model.setPosition(0);
            }
            // The enter timestamp is taken after all other fields are set, on both the onEnter and
            // onReload paths.
            model.setEnterTime(System.currentTimeMillis());
        }

    }

    /**
     * Writes the page position into PlayerViewState and does nothing when that model is absent.
     */
    public void setPagePosition(int PagePosition) {
        PlayerViewState viewState = (PlayerViewState) getModel(PlayerViewState.class);
        if (viewState != null) {
            viewState.setPagePosition(PagePosition);
        }
    }

    private void updateNetworkFlag() {
        int networkType = NetworkUtils.getNetworkType(context);
        // Types 0 and -1 leave the flag unchanged; any other value marks the network as ready.
        if (!(networkType == 0 || networkType == -1)) {
            this.networkReady = true;
        }
    }

    /**
     * 上下滑动切换MV事件
     */
    public void onSlideExit() {
        reportSlideExit();
    }

    public void onEventMainThread(ShareItemClickEvent event) {
        // Only share types 0 and 1 are forwarded, as message 307 dispatched to the child
        // presenters.
        if (event != null && (event.shareType == 1 || event.shareType == 0)) {
            PlayerMessage message = new PlayerMessage();
            message.what = 307;
            dispatchMessage(message);
        }
    }

    public void onEventMainThread(WXShareCompleteEvent event) {
        // Every non-null completion event is forwarded as message 308, whatever its contents.
        if (event != null) {
            PlayerMessage message = new PlayerMessage();
            message.what = 308;
            dispatchMessage(message);
        }
    }

    /**
     * 是否为华为 SCM 设备
     */
    public static boolean isHuaweiScm() {
        // Returns true when the brand matches and either the device name or the board name
        // matches; all comparisons ignore case.
        if (("HWSCM".equalsIgnoreCase(android.os.Build.DEVICE) && "HUAWEI".equalsIgnoreCase(android.os.Build.BRAND))
                || ("SCM-AL09".equalsIgnoreCase(android.os.Build.BOARD) && "HUAWEI".equalsIgnoreCase(android.os.Build.BRAND))) {
            return true;
        }
        return false;
    }
}
