/*
 * Presenter for the short-video player screen that fills the player model from launch arguments,
 * reports play statistics, and relays system and app broadcasts as EventBus events. The
 * constructor wires handlers, models and the view presenter; onCreate then loads the arguments
 * into the model before announcing readiness and starting the shared PlayerManager. onResume
 * registers one lazily built broadcast receiver, which stays registered until onDestroy, where the
 * player is stopped and released and the end-of-play statistics are sent. Share events are turned
 * into PlayerMessage dispatches.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.broadcast.BroadcastUtil;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.network.NetworkUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.fanxing.shortvideo.player.event.ShareItemClickEvent;
import com.zaltatro.fanxing.shortvideo.player.event.WXShareCompleteEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage;
import com.zaltatro.fanxing.shortvideo.player.mvp.parser.PlayArgsParser;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.BasePresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.view.ShortVideoView;
import com.zaltatro.fanxing.shortvideo.util.SvUrlParser;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.fanxing.util.LocationHelper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.shortvideo.statistics.SVStatisticsUtil;
import com.zaltatro.shortvideoplay.conmon.util.OpusStatisticsUtil;
import com.zaltatro.shortvideoplay.shortvideo.player.event.NetworkChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.PlayerStateChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SsaVerifyEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.component.ViewPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.GuideModel;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerModel;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.store.PlayerDataStore;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.store.PlayerManager;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.handler.ExitHandler;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.handler.PlayStateHandler;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.MainView;
import com.zaltatro.shortvideoplay.shortvideo.player.util.CommentStats;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter {

    /**
     * Activity taken from the view; it is assigned only after handlers, models and the view
     * presenter are set up, so those setup steps cannot use it.
     */
    private Context context;
    private BroadcastReceiver receiver;
    /**
     * Keeps registerReceiver and unregisterReceiver idempotent: onResume may run many times, but
     * the receiver is registered at most once until it is unregistered.
     */
    private boolean receiverRegistered;
    /**
     * Becomes true once checkNetworkType sees a type other than 0 or -1, after which later resumes
     * skip the check.
     */
    private boolean networkChecked = false;

    /**
     * The network type is read once here so the receiver has a baseline to compare against;
     * without it the first broadcast would always count as a change.
     */
    public MainPresenter(ShortVideoView view) {
        super(view);
        registerHandlers();
        initModels();
        createViewPresenter();
        this.context = view.getActivity();
        this.networkType = NetworkUtil.getNetworkType(getView().getActivity().getApplicationContext());
        GlobalUser.init(getView().getActivity(), 3, null);
    }

    /**
     * applyArguments must run first because reportPlayStart reads position and opus list from the
     * model it fills; PlayerManager is started only after the ready events have been sent.
     */
    public void onCreate(Bundle savedInstanceState) {
        applyArguments(savedInstanceState);
        onPageReady();
        onDataReady();
        reportPlayStart();
        PlayerManager.getInstance().start();
    }

    /**
     * Clears the model and refills it from the new bundle before sending the cleared event and
     * then event 102, so listeners see the new data.
     */
    public void onNewArguments(Bundle newArguments) {
        resetModel(newArguments);
        onPageCleared();
        sendEvent(102);
    }

    private void createViewPresenter() {
        // The view presenter is both added as a child presenter and placed in refreshView.
        ViewPresenter viewPresenter = new ViewPresenter(this, new MainView(adapter));
        addPresenter(viewPresenter);
        refreshView.add(viewPresenter);
    }

    protected void initModels() {
        addModel(new PlayerDataStore());
    }

    protected void registerHandlers() {
        handlers.put(1, new PlayStateHandler(this));
        handlers.put(4, new ExitHandler(this));
    }

    private void onPageCleared() {
        sendEvent(101);
    }

    private void onDataReady() {
        sendEvent(100);
    }

    /**
     * Reports only when position is a valid index; with three opuses, position 3 or -1 skips
     * reporting. The numeric from value is mapped through SVStatisticsUtil and sent as a string.
     */
    private void reportPlayStart() {
        PlayerModel model = (PlayerModel) getModel(PlayerModel.class);
        int position = model.getPosition();
        int from = model.getFrom();
        ArrayList<OpusInfo> list = model.getOpusList();
        if (position < list.size() && position > -1) {
            OpusInfo opusInfo = list.get(position);
            String id = opusInfo.getId();
            int intFrom = SVStatisticsUtil.getStatisticFrom(from);
            OpusStatisticsUtil.report(id, intFrom + "", opusInfo);
            UmsStatistics.onEvent(context.getApplicationContext(), "fx_sv_video_play_in", null, id, intFrom + "");
        }
    }

    /**
     * Unlike the start report, this also tolerates a missing model or list, since it runs during
     * teardown. The second event carries "statisticFrom,playCount,seconds"; a duration of 12500
     * becomes 12 through integer division by 1000, giving for example "3,2,12".
     */
    private void reportPlayEnd() {
        PlayerModel model = (PlayerModel) getModel(PlayerModel.class);
        if (model == null) return;
        int position = model.getPosition();
        int from = model.getFrom();
        ArrayList<OpusInfo> list = model.getOpusList();
        if (list != null && position < list.size() && position > -1) {
            OpusInfo opusInfo = list.get(position);
            String id = opusInfo.getId();
            int intFrom = SVStatisticsUtil.getStatisticFrom(from);
            long playTime = model.getPlayDuration();
            playTime = playTime / 1000;
            StringBuilder sb = new StringBuilder();
            sb.append(intFrom);
            sb.append(",");
            sb.append(model.getPlayCount());
            sb.append(",");
            sb.append(playTime);
            UmsStatistics.onEvent(context.getApplicationContext(), "fx_sv_video_play_out", null, id, "");
            UmsStatistics.onEvent(context.getApplicationContext(), "fx_sv_video_play_show_time", null, id, sb.toString());
        }
    }

    /**
     * Sends the current opus id, the number of slides as text, and the opus stats formatted by
     * CommentStats.
     */
    private void reportSlideExit() {
        PlayerModel model = (PlayerModel) getModel(PlayerModel.class);
        OpusInfo opusInfo = model.getCurrentOpus();
        String id = model.getCurrentId();
        String slideVideo = String.valueOf(model.getSlideCount());
        UmsStatistics.onEvent(context.getApplicationContext(), "fx3_short_video_slide_exit", "", id, slideVideo, CommentStats.formatStats(opusInfo));
    }


    /**
     * Last seen network type; the receiver posts a NetworkChangeEvent only when a new reading
     * differs from it, then stores the new value.
     */
    private int networkType;

    /**
     * The receiver is registered on every resume, but because onPause does not unregister it,
     * broadcasts keep arriving while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!networkChecked) {
            checkNetworkType();
        }
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The shared player is stopped, cleared and released before the receiver goes away, and the
     * end report reads the model before the base class teardown runs.
     */
    @Override
    public void onDestroy() {
        PlayerManager.getInstance().stop();
        PlayerManager.getInstance().clear();
        PlayerManager.getInstance().release();
        unregisterReceiver();
        reportPlayEnd();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        if (receiver != null && receiverRegistered) {
            BroadcastUtil.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * The anonymous receiver is built once and reused across resumes; only registration depends on
     * the flag.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // All three actions take the network branch; the play-state action
                    // additionally posts the playback service's playing flag, even when the
                    // network type has not changed.
                    if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)
                            || TextUtils.equals(action, "com.zaltatro.android.action.net_mode_changed")
                            || TextUtils.equals(action, "com.zaltatro.android.music.playstatechanged")) {
                        boolean connected = NetworkUtil.isConnected(getView().getActivity().getApplicationContext());
                        int type = NetworkUtil.getNetworkType(MainPresenter.this.context);
                        // Repeated broadcasts with an unchanged type post nothing, so subscribers
                        // see only real transitions.
                        if (networkType != type) {
                            networkType = type;
                            NetworkChangeEvent event = new NetworkChangeEvent(connected);
                            EventBus.getDefault().post(event);
                        }
                        if (TextUtils.equals(action, "com.zaltatro.android.music.playstatechanged")) {
                            PlayerStateChangeEvent event = new PlayerStateChangeEvent(PlaybackServiceUtil.isPlaying());
                            EventBus.getDefault().post(event);
                        }
                    } else if (TextUtils.equals(action, "com.zaltatro.android.user_login_success")) {
                        GlobalUser.tryLogin(getView().getActivity());
                    } else if (TextUtils.equals(action, "SsaDelegate_receive_common_result")) {
                        String ticket = intent.getStringExtra("ticket");
                        String source = intent.getStringExtra("source");

                        // An empty or missing ticket is ignored. Absent JSON fields default to 0
                        // or an empty string through optInt and optString, and malformed JSON is
                        // only printed, so no SsaVerifyEvent is posted.
                        if (!TextUtils.isEmpty(ticket)) {
                            try {
                                JSONObject jsonObject = new JSONObject(ticket);
                                int status = jsonObject.optInt("status");
                                int vType = jsonObject.optInt("vType", -1);
                                int errorCode = jsonObject.optInt("error_code");
                                String errorMsg = jsonObject.optString("error_msg");
                                String verifyData = jsonObject.optString("verify_data");
                                // Only status, error code and message reach the event.
                                SsaVerifyEvent event = new SsaVerifyEvent(status, errorCode, errorMsg);
                                EventBus.getDefault().post(event);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }
        if (!receiverRegistered) {
            // The filter lists exactly the five actions onReceive handles; an action added to
            // onReceive must also be added here to be delivered.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("com.zaltatro.android.action.net_mode_changed");
            filter.addAction("com.zaltatro.android.music.playstatechanged");
            filter.addAction("com.zaltatro.android.user_login_success");
            filter.addAction("SsaDelegate_receive_common_result");
            BroadcastUtil.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Resetting before applying keeps values from the previous bundle out of fields the new bundle
     * does not set.
     */
    private void resetModel(Bundle arguments) {
        PlayerModel model = (PlayerModel) getModel(PlayerModel.class);
        if (model != null) {
            model.reset();
        }
        applyArguments(arguments);
    }

    /**
     * Every field starts at a default so that a null bundle still produces a complete model;
     * PlayArgsParser.parse is called even then. With a bundle present, Bundle.getString returns
     * null for a missing key, so those string fields can become null rather than empty.
     */
    private void applyArguments(Bundle arguments) {
        int from = -1;
        int position = 0;
        int page = 0;
        String provinceCode = "";
        String cityCode = "";
        String areaCode = "";
        long targetUserId = 0L;
        String topicCode = "";
        String lasttime = "";
        float lon = 0L;
        float lat = 0L;
        int statisticFrom = -1;
        String climaxAudioId = "";
        String mvId = "";
        String albumAudioId = "";
        long kugouId = 0L;
        List<OpusInfo> arrayList = PlayArgsParser.parse(arguments);
        int mainState = 0;
        String audioId = "";
        String userAudioId = "";
        boolean niceMvMode = false;
        boolean exclusive = false;
        String audioName = "";
        String audioHash = "";
        boolean topClicked = false;
        int topFrom = 2;
        int topIndex = 0;
        boolean reset = false;
        FxSvTingPlayerAudioEntity audioEntity = null;
        String keyword = "";
        String h5Url = "";
        if (arguments != null) {
            from = arguments.getInt("key.from", -1);
            statisticFrom = SVStatisticsUtil.getStatisticFrom(from);
            position = arguments.getInt("key.position", 0);
            page = arguments.getInt("key.page.index", 0);
            provinceCode = arguments.getString("key.province.code");
            cityCode = arguments.getString("key.city.code");
            // When no city code is passed, LocationHelper is initialised and its city code is used
            // instead.
            if (TextUtils.isEmpty(cityCode)) {
                LocationHelper.init(context);
                cityCode = LocationHelper.getCityCode();
            }
            areaCode = arguments.getString("key.area.code");
            targetUserId = arguments.getLong("key.userid.code", 0L);
            topicCode = arguments.getString("key.topic.code");
            lon = arguments.getFloat("key.lon", 0.0F);
            lat = arguments.getFloat("key.lat", 0.0F);
            lasttime = arguments.getString("key.useropus.sv.last.time");
            mvId = arguments.getString("key.useropus.mvid");
            climaxAudioId = arguments.getString("key.useropus.climaxid");
            kugouId = arguments.getLong("key.kugouid.code", 0L);
            mainState = arguments.getInt("key.mainstate.code", 0);
            audioId = arguments.getString("key.audio.id");
            userAudioId = arguments.getString("key.user.audio.id");
            niceMvMode = arguments.getBoolean("key.start.player.without.load.fanxing.dex");
            albumAudioId = arguments.getString("key.album.audio.id");
            exclusive = arguments.getBoolean("key.start.player.without.after.fanxing.dex");
            audioName = arguments.getString("key.audio.name");
            audioHash = arguments.getString("key.audio.hash");
            topClicked = arguments.getBoolean("key.music.collection.top");
            topFrom = arguments.getInt("key.music.collection.from", 2);
            topIndex = arguments.getInt("key.music.collection.tab", 0);
            reset = arguments.getBoolean("key.music.collection.style.change");
            audioEntity = arguments.getParcelable("key.ting.player.data");
            keyword = arguments.getString("key.search.keyword");
            h5Url = arguments.getString("key.h5.sv.params");
        }
        PlayerModel model = (PlayerModel) getModel(PlayerModel.class);
        if (model != null) {
            model.setOpusList(arrayList);
            model.setFrom(from);
            model.setStatisticFrom(statisticFrom);
            model.setPosition(position);
            model.setPageIndex(page);
            model.setProvinceCode(provinceCode);
            model.setCityCode(cityCode);
            model.setAreaCode(areaCode);
            model.setUserId(targetUserId);
            model.setTopicCode(topicCode);
            model.setLon(lon);
            model.setLat(lat);
            model.setLastTime(lasttime);
            model.setMvId(mvId);
            model.setClimaxId(climaxAudioId);
            model.setStartWithoutLoadDex(niceMvMode);
            model.setStartAfterDex(exclusive);
            model.setKugouId(kugouId);
            model.setMainState(mainState);
            model.setAudioId(audioId);
            model.setAlbumAudioId(albumAudioId);
            model.setAudioName(audioName);
            model.setAudioHash(audioHash);
            model.setCollectionTop(topClicked);
            model.setCollectionFrom(topFrom);
            model.setCollectionTab(topIndex);
            model.setUserAudioId(userAudioId);
            model.setCollectionStyleChange(reset);
            model.setTingAudioEntity(audioEntity);
            model.setSearchKeyword(keyword);
            // From value 16 marks the entry as H5 and from value 1 as coming from an opus list;
            // other values leave these flags unchanged.
            if (from == 16) {
                model.setFromH5(true);
            }

            if (from == 1) {
                model.setFromOpusList(true);
            }
            // With zero or one opus, any passed position or page is overridden to 0; for example
            // position 5 with a single item becomes 0, so indexing stays in range.
            if (arrayList.size() <= 1) {
                model.setPageIndex(0);
                model.setPosition(0);
            }
            model.setEnterTime(System.currentTimeMillis());
            // This runs last, so non-empty H5 parameters replace the opus list and the H5 flag set
            // above.
            if (!TextUtils.isEmpty(h5Url)) {
                model.setH5Params(h5Url);
                model.setOpusList(SvUrlParser.parseFirstParam(h5Url));
                model.setFromH5(SvUrlParser.parseSecondParam(h5Url));
            }
        }
    }

    /**
     * Forwards the previous page index to the guide model, if one is registered.
     */
    public void onPageSelected(int prev) {
        GuideModel guide = (GuideModel) getModel(GuideModel.class);
        if (guide != null) {
            guide.onPageSelected(prev);
        }
    }

    /**
     * A type of 0 or -1 leaves networkChecked false, so the check repeats on the next resume.
     */
    private void checkNetworkType() {
        int type = NetworkUtil.getNetworkType(context);
        if (type != 0 && type != -1)
            networkChecked = true;
    }

    public void onSlideExit() {
        reportSlideExit();
    }

    /**
     * Only share types 0 and 1 dispatch message 307; other types are ignored.
     */
    public void onEventMainThread(ShareItemClickEvent event) {
        if (event != null) {
            if (event.shareType == 1 || event.shareType == 0) {
                PlayerMessage msg = new PlayerMessage();
                msg.what = 307;
                dispatch(msg);
            }
        }
    }

    /**
     * Any completed share event dispatches message 308.
     */
    public void onEventMainThread(WXShareCompleteEvent event) {
        if (event != null) {
            PlayerMessage msg = new PlayerMessage();
            msg.what = 308;
            dispatch(msg);
        }
    }

    /**
     * True when the brand matches the literal case-insensitively and either Build.DEVICE or
     * Build.BOARD matches its literal; a matching device or board with another brand returns
     * false.
     */
    public static boolean isHuaweiDevice() {
        return ("HWSCM".equalsIgnoreCase(Build.DEVICE) && "HUAWEI".equalsIgnoreCase(Build.BRAND))
                || ("SCM-AL09".equalsIgnoreCase(Build.BOARD) && "HUAWEI".equalsIgnoreCase(Build.BRAND));
    }
}
