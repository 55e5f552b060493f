/*
 * Plays and collects one audio item for a music-collection screen, linking a view contract to the
 * shared playback service. The constructor turns a Bundle into an AudioEntity, registers a
 * broadcast receiver and the short-video registry, and builds a main-thread Handler. startPlayback
 * runs one-time setup and fetches the user's collection count. Song items (audio_type 1) go
 * through the playback service in an RxJava chain. Types 2 and 3 are downloaded by SongManager and
 * played by AudioPlaybackManager. Download callbacks and playback-service callbacks are posted to
 * the Handler as numbered messages, which update the AudioEntity flags and the view. The play mode
 * is forced to 2 before service playback and restored in destroy, while release and destroy tear
 * down different sets of resources.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.CloudSong;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.android.download.DownloadManager;
import com.zaltatro.android.lyric.LyricRefreshHandle;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.broadcast.BroadcastRegistry;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.media.PlaybackInterruptListener;
import com.zaltatro.common.musicfees.MusicFeesDelegate;
import com.zaltatro.common.player.listener.PlayerStatusListener;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.useraccount.utils.SubscriptionHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.IdParser;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.utils.NumberParser;
import com.zaltatro.common.utils.PlaybackReportUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.base.utils.FanxingToast;
import com.zaltatro.fanxing.delegate.EmptyErrorAction1;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.ShortVideoRegistry;
import com.zaltatro.fanxing.shortvideo.audio.AudioPlaybackManager;
import com.zaltatro.fanxing.shortvideo.audio.ShortVideoSetup;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.entity.RecordAudioEntity;
import com.zaltatro.fanxing.shortvideo.protocol.RecordAudioRequest;
import com.zaltatro.framework.database.KGMusicDao;
import com.zaltatro.framework.database.KGPlayListDao;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.mymusic.cloudtool.CloudMusicSync;
import com.zaltatro.framework.mymusic.cloudtool.CloudMusicUtil;
import com.zaltatro.framework.service.PlaybackSongBuilder;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.ipc.api.playback.client.PlaybackIpcClient;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.event.UserAudioPlayStatusChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.PlayContracts.PlayPresenter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.PlayContracts.PlayView2;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.CollectionCountRequest;
import com.zaltatro.shortvideoplay.shortvideo.song.manager.SongManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the view's presenter and as a playback-interrupt listener. The constructor registers
 * it with ShortVideoRegistry, and release unregisters it.
 */
public class CollectionPlayPresenter implements PlaybackInterruptListener, PlayPresenter {
    /**
     * Guards startPlayback so one-time library setup and the collection fetch run on the first
     * call only.
     */
    private boolean initialized = false;
    private Activity activity;
    private PlayView2 view;
    /**
     * Set in onPlayClicked to the item being played. Stays null until the first accepted click, so
     * pausePlayback does nothing before then.
     */
    private AudioEntity playingAudio;
    /**
     * Written by checkCloudMusic and by the addToCloud chain. Holds the last known favourite state
     * of audioEntity.
     */
    private boolean isInCloud = false;
    /**
     * False when the Bundle carried no hash. In that case a nameless item gets a fixed default
     * title in parseArguments.
     */
    private boolean hasHash = true;
    private String trackName;
    private Handler handler;
    private Initiator initiator;
    private PlaybackReceiver playbackReceiver = new PlaybackReceiver();
    /**
     * Read from the "sourceType" argument, defaulting to 2. It is echoed back by getSourceType and
     * getMusicBundle.
     */
    private int musicSourceType;
    private MusicFeesDelegate musicFeesDelegate;
    /**
     * True only when the "mixid" argument parses to a positive long.
     */
    private boolean isMixed = false;
    private Subscription loadSubscription, addToCloudSubscription;
    private Subscription resumeSubscription;
    private SongManager songManager;
    private AudioPlaybackManager audioPlaybackManager;
    private SongManager.SongDownloadListener downloadListener;
    /**
     * Shared between the steps of the playAudio chain. The first map sets it, and the later steps
     * read it to decide whether to play the service's current KGFile instead of a KGMusic.
     */
    private boolean useCurrentWrapper = false;
    private PlayerStatusListener playbackListener;
    /**
     * The value 2 means "nothing saved". Any other value is the play mode that was active before
     * savePlayMode forced mode 2, and destroy puts it back.
     */
    private int savedPlayMode = 2;
    private Subscription fetchSubscription;
    /**
     * Checked by fetchUserCollection to skip a new fetch. The fetch subscriber clears it on
     * completion or error.
     */
    private boolean isFetching = false;
    /**
     * The single item this presenter works on. It is created in the constructor before
     * parseArguments fills it and is never reassigned in this class.
     */
    private AudioEntity audioEntity;

    /**
     * Order matters here: audioEntity must exist before parseArguments writes into it.
     * PlaybackIpcClient is initialised before its listener is set. The handler is built last;
     * listener callbacks check it for null anyway.
     */
    public CollectionPlayPresenter(Initiator initiator, Activity activity, PlayView2 view, Bundle arguments) {
        this.initiator = initiator;
        this.activity = activity;
        this.view = view;
        this.view.setPresenter(this);
        audioEntity = new AudioEntity();
        parseArguments(arguments);
        PlaybackIpcClient.init();
        playbackReceiver.register();
        ShortVideoRegistry.getInstance().register(this);
        PlaybackIpcClient.setListener(ShortVideoRegistry.getInstance());
        initHandler();
    }

    /**
     * Messages 1–5 come from the download listener in playOrDownload, and 110–114 come from the
     * playback-service listener. Because the Handler runs on the main looper, every view update
     * happens on the UI thread.
     */
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every message is dropped if there is no entity to update.
                if (getAudioEntity() == null) {
                    return;
                }

                switch (msg.what) {
                    case 1: {
                        // 准备下载音频
                        if (view != null) {
                            // Marking the entity as downloading makes the next click in
                            // playOrDownload cancel this download instead of starting another.
                            getAudioEntity().isDownloading = true;
                            view.showProgress(true, 0);
                        }
                    }
                    break;
                    case 2: {
                        // 下载音频中
                        if (view != null) {
                            // arg1 carries the second argument of onDownloadProgress, which is
                            // shown directly as the progress value.
                            view.showProgress(true, msg.arg1);
                        }
                    }
                    break;
                    case 3: {
                        // 下载音频完成
                        if (view != null) {
                            getAudioEntity().isDownloading = false;
                            // obj is the finished file path. Storing it in path lets later clicks
                            // find the file and play it locally without downloading again.
                            getAudioEntity().path = (String) msg.obj;
                            view.setPlaying(true);
                            playLocalAudio(getAudioEntity());
                        }
                    }
                    break;
                    case 4: {
                        // 下载音频错误
                        if (view != null) {
                            // A download error clears the flag and hides progress so the user can
                            // click again. It then shows the failure message.
                            getAudioEntity().isDownloading = false;
                            view.showProgress(false, 0);
                            view.showError("播放音频文件失败");
                        }
                    }
                    break;
                    case 5: {
                        // 下载音频取消
                        if (view != null) {
                            // A cancel only hides progress and shows no error, because cancelling
                            // is the result of a second click during download.
                            getAudioEntity().isDownloading = false;
                            view.showProgress(false, 0);
                        }
                    }
                    break;

                    case 110: {
                        // Buffering percentages are shown only while the item is not playing and
                        // below 100. For example, arg1 = 45 shows 45, while arg1 = 100 leaves the
                        // view as it is.
                        if (view != null && !getAudioEntity().isPlaying && msg.arg1 < 100) {
                            view.showProgress(true, msg.arg1);
                        }
                    }
                    break;

                    // These play-state cases share an outer label and branch again on msg.what.
                    // 111 marks the item playing, 112 and 113 mark it stopped, and 114 also
                    // reports an error.
                    case 111:
                    case 112:
                    case 113:
                    case 114: {
                        switch (msg.what) {
                            case 111: {
                                if (view != null) {
                                    getAudioEntity().isPlaying = true;
                                    view.setPlaying(true);
                                }
                            }
                            break;
                            case 112: {
                                if (view != null) {
                                    getAudioEntity().isPlaying = false;
                                    view.setPlaying(false);
                                }
                            }
                            break;
                            case 113: {
                                if (view != null) {
                                    // The completion message is posted by the listener without a
                                    // hash check, so any track finishing on the service marks this
                                    // item stopped.
                                    getAudioEntity().isPlaying = false;
                                    view.setPlaying(false);
                                }
                            }
                            break;
                            case 114: {
                                if (view != null) {
                                    getAudioEntity().isPlaying = false;
                                    view.setPlaying(false);
                                    view.showError("播放音频文件失败");
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        };
    }

    /**
     * Copies the screen arguments into audioEntity. An empty "audio_id" becomes 0, and any other
     * value goes through IdParser. A missing "user_audio_id" becomes an empty string rather than
     * null.
     */
    public void parseArguments(Bundle data) {
        if (data != null) {
            String audioId = data.getString("audio_id");
            if (TextUtils.isEmpty(audioId)) {
                audioEntity.audio_id = 0;
            } else {
                audioEntity.audio_id = IdParser.parse(audioId);
            }
            audioEntity.user_audio_id = data.getString("user_audio_id", "");
            audioEntity.audio_name = data.getString("songName");
            audioEntity.hash = data.getString("hash");
            audioEntity.author_name = data.getString("singer");
            audioEntity.cover = data.getString("albumUrl");

            trackName = data.getString("trackName");
            hasHash = !TextUtils.isEmpty(audioEntity.hash);
            // Example: with no hash and no "songName", audio_name gets the fixed default title;
            // with a name present it is kept.
            if (!hasHash && TextUtils.isEmpty(audioEntity.audio_name)) {
                audioEntity.audio_name = "精彩原声视频";
            }

            musicSourceType = data.getInt("sourceType", 2);

            // "mixid" is read as a plain Object and parsed from its toString form with 0 as
            // fallback. For example, "12345" sets album_audio_id 12345, albumAudioId "12345", and
            // audio_type 1 when it was not already positive. "abc" or "0" leaves isMixed false and
            // the ids unchanged.
            Object mixId = data.get("mixid");
            if (mixId != null) {
                long id = NumberParser.parseLong(mixId.toString(), 0);
                isMixed = id > 0;

                if (id > 0) {
                    audioEntity.album_audio_id = id;
                    audioEntity.albumAudioId = String.valueOf(id);
                    if (audioEntity.audio_type <= 0) {
                        audioEntity.audio_type = 1;
                    }
                }
            }
        }
    }

    @Override
    public void startPlayback() {
        if (view != null) {
            view.onPresenterStart();
        }
        if (initialized) {
            if (view != null) {
                view.onPresenterRestart();
            }
            return;
        }

        // The flag is set before the init calls, so a failure inside them still prevents a second
        // attempt.
        initialized = true;
        ShortVideoHelper.getInstance().init(KGCommonApplication.getContext());
        ShortVideoSetup.init();
        FanxingBootstrap.init(KGCommonApplication.getContext());
        fetchUserCollection();
    }

    @Override
    public AudioEntity getAudioEntity() {
        return audioEntity;
    }

    @Override
    public boolean isAudioEmpty() {
        return audioEntity == null || (audioEntity.audio_id <= 0 && TextUtils.isEmpty(audioEntity.hash)
                && TextUtils.isEmpty(audioEntity.user_audio_id));
    }

    @Override
    public void release() {
        if (view != null) {
            view.setPresenter(null);
        }
        view = null;
        if (songManager != null) {
            songManager = null;
        }
        if (audioPlaybackManager != null) {
            audioPlaybackManager.release();
            audioPlaybackManager = null;
        }
        if (loadSubscription != null && loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (addToCloudSubscription != null && addToCloudSubscription.isUnsubscribed()) {
            addToCloudSubscription.unsubscribe();
        }
        if (resumeSubscription != null && resumeSubscription.isUnsubscribed()) {
            resumeSubscription.unsubscribe();
        }
        if (fetchSubscription != null && fetchSubscription.isUnsubscribed()) {
            fetchSubscription.unsubscribe();
        }
        // Reverses the two registrations made in the constructor.
        playbackReceiver.unregister();
        ShortVideoRegistry.getInstance().unregister(this);
    }

    @Override
    public void destroy() {
        scheduleRestorePlayMode();
        if (playbackListener != null) {
            PlaybackServiceUtil.removePlayStateListener(playbackListener);
            playbackListener = null;
        }
        if (downloadListener != null) {
            if (audioEntity != null) {
                SongManager.getInstance().cancel(audioEntity.getFilenameHash());
            }
            downloadListener = null;
        }

        // Removing queued messages drops pending progress and status updates. Nulling the field
        // makes every listener callback return early from its handler check.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Stops the shared local player singleton used for types 2 and 3.
        AudioPlaybackManager.getInstance().release();
    }

    @Override
    public void pausePlayback() {
        if (playingAudio != null) {
            if (isCurrentAudioPlaying()) {
                PlaybackServiceUtil.pause();
            }

            // Types 2 and 3 use the local player, so it is stopped and the event reports "not
            // playing".
            if (playingAudio.audio_type == 2 || playingAudio.audio_type == 3) {
                AudioPlaybackManager.getInstance().stop();
                EventBus.getDefault().post(new UserAudioPlayStatusChangeEvent(false));
                updateViewPlaying(false);
            }
        }
    }

    @Override
    public boolean isMixed() {
        return isMixed;
    }

    @Override
    public int getSourceType() {
        return musicSourceType;
    }

    @Override
    public Bundle getMusicBundle() {
        // Only the source type is passed on.
        Bundle mb = new Bundle();
        mb.putInt("sourceType", musicSourceType);
        return mb;
    }

    @Override
    public String getTrackName() {
        return trackName;
    }

    /**
     * 更新音频信息
     *
     * @param entity
     * @return true 更新成功，否则返回false
     */
    @Override
    public boolean updateAudioInfo(AudioEntity entity) {
        if (audioEntity != null && entity != null) {
            if (!TextUtils.equals(entity.user_audio_duration, audioEntity.user_audio_duration)
                    || !TextUtils.equals(entity.duration, audioEntity.duration)) {
                audioEntity.updateInfo(entity);
                if (view != null) {
                    if (audioEntity.audio_type == 3) {
                        view.updateUserAudioInfo();
                    } else if (audioEntity.audio_type == 1) {
                        view.updateSongAudioInfo();
                    }
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void requestFees() {
        checkLoginAndFees();
    }

    @Override
    public void loadMusic() {
        final AudioEntity info = audioEntity;
        if (info != null) {
            loadSubscription = Observable.just(info)
                    .map(new Func1<AudioEntity, KGMusic>() {
                        @Override
                        public KGMusic call(AudioEntity audioEntity) {
                            String key = audioEntity.hash;
                            KGMusic m = KGMusicDao.getKGMusicByMusicHash(key);
                            if (m == null) {
                                // The fallback uses trackName when set and passes end - start as
                                // the length. For example, start 1000 and end 31000 give 30000, in
                                // the entity's own units.
                                m = KGMusicDao.getKGMusicFormKan(
                                        TextUtils.isEmpty(trackName) ? audioEntity.audio_name : trackName,
                                        audioEntity.author_name, key, audioEntity.end - audioEntity.start, 0);
                            }

                            // The initiator is tagged with a source label before building the rcid
                            // that is reported.
                            Initiator mInitiator = initiator.withSource("音乐合集");
                            String rcid = PlaybackSongBuilder.buildRcid(m, mInitiator);
                            PlaybackReportUtil.report(rcid, true);

                            return m;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<KGMusic>() {
                        @Override
                        public void call(KGMusic m) {
                            if (m == null) {
                                if (view != null) {
                                    view.showToast(2131433816);
                                }
                            } else {
                                // The download directory depends on whether the service is
                                // currently in channel playback.
                                String path =
                                        PlaybackServiceUtil.isPlayChannelMusic() ? "/kugou/down_c/radio/" :
                                                "/kugou/down_c/default/";
                                if (view != null) {
                                    view.downloadMusic(m, path);
                                }
                            }
                        }
                    }, new EmptyErrorAction1());
        }
    }

    @Override
    public boolean checkCloudMusic() {
        isInCloud = audioEntity != null && CloudMusicUtil.isFavorite(audioEntity.album_audio_id, audioEntity.hash);
        return isInCloud;
    }

    @Override
    public void onPlayClicked() {
        AudioEntity audioEntity = this.audioEntity;

        // Network is checked first, so an offline click only shows a toast.
        if (!NetworkStatus.isNetworkAvailable(activity)) {
            FanxingToast.show(activity, 2131428634);
            return;
        }
        // Only audio types 1 to 3 are handled; any other value, including the 0 that a fresh
        // entity may hold, is ignored.
        if (audioEntity == null || audioEntity.audio_type < 1 || audioEntity.audio_type > 3) {
            return;
        }

        playingAudio = audioEntity;
        if (audioEntity.audio_type == 3 || audioEntity.audio_type == 2) {
            playOrDownload(audioEntity);

        } else {
            // playAudio only builds an async chain, so the registry unregistration happens right
            // away, before playback actually starts.
            playAudio(audioEntity);
            ShortVideoRegistry.getInstance().unregister(this);
        }
    }

    private KGMusic buildKGMusic(AudioEntity audioEntity) {
        // Sets charge flag 1 when the item is partial and full play is not allowed.
        KGMusic music = new KGMusic();
        if (audioEntity.is_part && !AppEnvironment.isFullPlayAllowed()) {
            music.setChargeFlag(1);
        }
        music.setAudioId(audioEntity.audio_id);
        music.setHashValue(audioEntity.hash);
        music.setSinger(audioEntity.author_name);
        music.setCover(audioEntity.cover);
        music.setHash(audioEntity.hash);
        // With no trackName, the display name is "singer - name", or just the name when there is
        // no singer; for example "A" and "B" give "A - B" and track "B". With trackName "T", the
        // display is "B" and the track is "T".
        if (TextUtils.isEmpty(trackName)) {
            music.setDisplayName(TextUtils.isEmpty(audioEntity.author_name) ? audioEntity.audio_name :
                    audioEntity.author_name + " - " + audioEntity.audio_name);
            music.setTrackName(audioEntity.audio_name);
        } else {
            music.setDisplayName(audioEntity.audio_name);
            music.setTrackName(trackName);
        }
        return music;
    }

    private void playAudio(final AudioEntity audio) {
        // The service listener is registered before playback starts, so the first buffering and
        // play callbacks reach the handler.
        ensurePlaybackListener();
        // The fees delegate is resolved once on the calling thread. If it is null, the last step
        // starts nothing but still reports success.
        final MusicFeesDelegate feesDelegate = getMusicFeesDelegate2();
        Observable.just(audio)
                .subscribeOn(Schedulers.io())
                .map(new Func1<AudioEntity, KGMusic>() {
                    @Override
                    public KGMusic call(AudioEntity audioEntity) {
                        // Reset on each run, since the field is shared with later steps of this
                        // and earlier chains.
                        useCurrentWrapper = false;

                        KGMusic music = null;
                        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurKGMusicWrapper();

                        // Reuses the service's current KGMusic when its hash matches ignoring
                        // case. For example, wrapper "ABC" and entity "abc" match. If that KGMusic
                        // is null or has an empty hash value, useCurrentWrapper is set so the
                        // final step plays the wrapper's file instead.
                        if (wrapper != null) {
                            if (!TextUtils.isEmpty(audioEntity.hash)
                                    && audioEntity.hash.equalsIgnoreCase(wrapper.getHashValue())) {
                                music = wrapper.getKGMusic();
                                useCurrentWrapper = music == null || TextUtils.isEmpty(music.getHashValue());
                            }
                        }

                        return music;
                    }
                })
                .flatMap(new Func1<KGMusic, Observable<KGMusic>>() {
                    @Override
                    public Observable<KGMusic> call(final KGMusic music) {
                        return Observable.create(new Observable.OnSubscribe<KGMusic>() {
                            @Override
                            public void call(final Subscriber<? super KGMusic> subscriber) {
                                // The network request is made only when nothing local matched.
                                if (music == null && !useCurrentWrapper) {
                                    new RecordAudioRequest(KGCommonApplication.getContext()).request(audio.hash,
                                            audio.albumAudioId, String.valueOf(audio.audio_id),
                                            new ResponseCallback<RecordAudioEntity>(RecordAudioEntity.class) {
                                                public void success(Object data, long sequence) {
                                                    onRecordSuccess((RecordAudioEntity) data, sequence);
                                                }

                                                public void fail(int errorCode, String msg, ErrorInfo errorInfo) {
                                                    // Failure emits null instead of an error, so the
                                                    // filter step can show a retry toast.
                                                    subscriber.onNext(null);
                                                    subscriber.onCompleted();
                                                }

                                                public void onRecordSuccess(RecordAudioEntity source, long sequence) {
                                                    // The item counts as partial if the response marks
                                                    // it partial or replaced. buildKGMusic turns that
                                                    // into a charge flag.
                                                    audio.is_part = source.is_part || source.is_replace;
                                                    KGMusic music = buildKGMusic(audio);
                                                    CloudMusicSync.fillCloudInfo(music);
                                                    PlaybackServiceUtil.comparePlaySongAndInputSong(music);
                                                    subscriber.onNext(music);
                                                    subscriber.onCompleted();

                                                }
                                            });
                                } else {
                                    CloudMusicSync.fillCloudInfo(music);
                                    PlaybackServiceUtil.comparePlaySongAndInputSong(music);
                                    subscriber.onNext(music);
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                })
                .filter(new Func1<KGMusic, Boolean>() {
                    @Override
                    public Boolean call(KGMusic music) {
                        if (music == null) {
                            // This step runs off the main thread, so the toast is posted through
                            // the handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(activity, "试听播放失败，请重试~");
                                }
                            });
                        }
                        return music != null;
                    }
                })
                .map(new Func1<KGMusic, Boolean>() {
                    @Override
                    public Boolean call(KGMusic music) {
                        // The decision compares the service's current hash with the target. The
                        // target is the wrapper's hash when useCurrentWrapper is set, otherwise
                        // the music's hash.
                        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurKGMusicWrapper();
                        String curHashvalue = PlaybackServiceUtil.getCurrentHashvalue();
                        boolean ret = false;
                        String hash =
                                useCurrentWrapper && wrapper != null ? wrapper.getHashValue() : music.getHashValue();

                        ret =
                                curHashvalue != null && curHashvalue.equalsIgnoreCase(hash);

                        // A different track that is playing is paused before the new one starts.
                        if (!ret && PlaybackServiceUtil.isPlaying()) {
                            PlaybackServiceUtil.pause();
                        }
                        // Clicking while the same track plays acts as a toggle: it pauses, and the
                        // step returns false.
                        if (ret && PlaybackServiceUtil.isPlaying()) {
                            PlaybackServiceUtil.pause();
                            ret = false;
                        } else {
                            // The same track, already prepared but paused, is resumed without
                            // reloading.
                            if (ret && PlaybackServiceUtil.isDataSourcePrepared()) {
                                savePlayMode();
                                PlaybackServiceUtil.play();
                            } else {
                                if (wrapper != null) {
                                    KGFile kgFile = wrapper.getKGFile(false);
                                    // The wrapper's own file is played only when its hash equals
                                    // playingAudio's hash. onPlayClicked set playingAudio before
                                    // calling this method.
                                    if (useCurrentWrapper && kgFile != null &&
                                            playingAudio.hash.equalsIgnoreCase(kgFile.getHashValue())) {
                                        KGFile[] temp = {kgFile};
                                        if (null != feesDelegate) {
                                            savePlayMode();
                                            PlaybackServiceUtil.playKGFiles(
                                                    KGCommonApplication.getContext(), temp, 0, -5, initiator, feesDelegate);
                                        }
                                        // Returns true even when no delegate was available and
                                        // nothing was started.
                                        return true;
                                    }
                                }
                                // Otherwise a new one-item list is started from the KGMusic.
                                KGMusic[] temp = {music};
                                if (null != feesDelegate) {
                                    savePlayMode();
                                    PlaybackServiceUtil.playKGMusics(
                                            KGCommonApplication.getContext(), temp, 0, -5, initiator, feesDelegate);
                                }
                            }
                            ret = true;
                        }
                        return ret;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {

                    }
                }, new EmptyErrorAction1());
    }

    private void savePlayMode() {
        // Saves the previous mode only when it is not already 2. For example, mode 1 is saved and
        // switched to 2, while a mode already at 2 changes nothing. Later calls therefore never
        // overwrite the first saved value.
        int mode = PlaybackServiceUtil.getPlayModeValue();
        if (mode != 2) {
            savedPlayMode = mode;
            PlaybackServiceUtil.setPlayMode(2, false);
        }
    }

    private void restorePlayMode() {
        // Does nothing when nothing was saved.
        if (savedPlayMode != 2) {
            PlaybackServiceUtil.setPlayMode(savedPlayMode, false);
        }
    }

    private void scheduleRestorePlayMode() {
        // Runs the restore on an IO thread. The OnSubscribe emits nothing, so the action never
        // fires and only the side effect matters.
        if (savedPlayMode != 2) {
            resumeSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    restorePlayMode();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                        }
                    },
                            new EmptyErrorAction1());
        }
    }

    private void playOrDownload(final AudioEntity audio) {
        // The listener is built once and reuses the audio passed on the first call. Every callback
        // returns early when the activity is gone or finishing or the handler is cleared.
        // Callbacks for other files are ignored by comparing filename hashes.
        if (downloadListener == null) {
            downloadListener = new SongManager.SongDownloadListener() {
                @Override
                public void onDownloadStart(String hash) {
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (audio != null && TextUtils.equals(audio.getFilenameHash(), hash)) {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onDownloadProgress(String hash, int duration) {
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (audio != null && TextUtils.equals(audio.getFilenameHash(), hash)) {
                        // The callback's second argument is forwarded as arg1 and shown as
                        // progress by message 2.
                        handler.sendMessage(handler.obtainMessage(2, duration, 0));
                    }
                }

                @Override
                public void onDownloadComplete(String hash, String path) {
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (audio != null && TextUtils.equals(audio.getFilenameHash(), hash)) {
                        handler.sendMessage(handler.obtainMessage(3, path));
                    }
                }

                @Override
                public void onDownloadError(String hash, int error) {
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (audio != null && TextUtils.equals(audio.getFilenameHash(), hash)) {
                        handler.sendEmptyMessage(4);
                    }
                }

                @Override
                public void onDownloadCancel(String hash) {
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (audio != null && TextUtils.equals(audio.getFilenameHash(), hash)) {
                        handler.sendEmptyMessage(5);
                    }
                }
            };
        }

        // A click while downloading cancels the download and does nothing else.
        if (audio.isDownloading) {
            SongManager.getInstance().cancel(audio.getFilenameHash());
            return;
        }

        // A path saved by message 3, pointing to an existing file, skips the download.
        if (FileUtil.isFileExist(audio.path)) {
            playLocalAudio(audio);

        } else {
            SongManager.getInstance().download(audio, downloadListener);
        }
    }

    private void playLocalAudio(AudioEntity audio) {
        // The service is paused first so it and the local player do not play at once.
        if (PlaybackServiceUtil.isPlaying() || PlaybackServiceUtil.isBuffering()) {
            PlaybackServiceUtil.pause();
        }

        // The "playing" event is posted before the local play attempt, even if that attempt fails.
        EventBus.getDefault().post(new UserAudioPlayStatusChangeEvent(true));
        boolean playing = AudioPlaybackManager.getInstance().play(audio);
        // The play result drives both the entity flag and the view. For example, false leaves the
        // view in the not-playing state.
        audio.isPlaying = playing;

        if (view != null) {
            view.setPlaying(playing);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        pausePlayback();
    }

    private void updateViewPlaying(boolean play) {
        if (view != null) {
            view.setPlaying(play);
        }
    }

    /**
     * An interrupt request from outside is handled as a normal pause.
     */
    public void askStop() {
        pausePlayback();
    }

    public void askPauseVolume() {

    }

    public void askResumeVolume() {

    }

    public void checkLoginAndFees() {
        // When checkLogin returns true, addToCloud runs at once. The same action is also given to
        // checkLogin as a Runnable.
        if (GlobalUser.checkLogin(true, new Runnable() {
            @Override
            public void run() {
                addToCloud(getMusicFeesDelegate2());
            }
        })) {
            addToCloud(getMusicFeesDelegate2());
        }
    }

    public MusicFeesDelegate getMusicFeesDelegate2() {
        // Lazily takes the delegate from the activity when it is an AbsBaseActivity and caches it.
        // The result is null when the activity is null or of another type.
        if (activity == null) {
            return null;
        }
        if (musicFeesDelegate == null) {
            if (activity instanceof AbsBaseActivity) {
                musicFeesDelegate = ((AbsBaseActivity) activity).getMusicFeesDelegate();
            }
        }
        return musicFeesDelegate;
    }

    private void addToCloud(final MusicFeesDelegate checkFeesDelegate) {
        // Toggles the item in a favourites playlist and sends the resulting state to
        // view.setCollected. With no subscribeOn in this chain, the work runs on the calling
        // thread.
        final AudioEntity info = audioEntity;
        if (info != null) {
            addToCloudSubscription = Observable.just(info)
                    .map(new Func1<AudioEntity, Boolean>() {
                        @Override
                        public Boolean call(AudioEntity audioEntity) {
                            String key = audioEntity.hash;
                            KGMusic m = KGMusicDao.getKGMusicByMusicHash(key);
                            if (m == null) {
                                m = KGMusicDao.getKGMusicFormKan(
                                        TextUtils.isEmpty(trackName) ? audioEntity.audio_name : trackName,
                                        audioEntity.author_name,
                                        key, audioEntity.end - audioEntity.start, 0);
                            }

                            // The playlist is found by a fixed name and type 2. It falls back to
                            // playlist id 1 when no user is logged in (id 0) or the name lookup
                            // fails.
                            Playlist list = KGPlayListDao.getPlaylistByName("我喜欢", 2);
                            long userId = AppEnvironment.getUserId();

                            if (userId == 0 || list == null) {
                                list = KGPlayListDao.getPlaylistById(1);
                            }

                            int n;
                            // A positive count means the item is already in the playlist, which
                            // selects removal; otherwise it is added.
                            if (PlaylistSongDao.countSongs(list.getId(), audioEntity.album_audio_id, key) > 0) {
                                n = 1;
                            } else {
                                n = 0;
                            }
                            if (n == 0) {
                                // The state is set to collected before the add, so the view shows
                                // it as collected whether or not the add succeeds.
                                isInCloud = true;

                                List<KGMusic> toAdd = new ArrayList<KGMusic>();
                                toAdd.add(m);
                                // Without a fees delegate, the method reports collected without
                                // adding anything.
                                if (checkFeesDelegate == null)
                                    return isInCloud;
                                CloudMusicUtil.getInstance().addToPlaylist(initiator, true, toAdd, list,
                                        false, true, null, "FxMusicSvPresenter", false, checkFeesDelegate, "其他");

                            } else {
                                CloudSong pSong = PlaylistSongDao.getSong(list.getId(), audioEntity.album_audio_id, key);

                                if (pSong != null) {
                                    List<CloudSong> songArrays = new ArrayList<CloudSong>();
                                    songArrays.add(pSong);
                                    // isInCloud becomes the opposite of the removal result. For
                                    // example, a successful removal gives false, and a failed one
                                    // keeps it true.
                                    boolean ret = CloudMusicUtil.getInstance().removeFromPlaylist(activity, initiator,
                                            songArrays, list.getId(), false);
                                    isInCloud = !ret;

                                    // When removal succeeded and the playlist's auto-download flag
                                    // is 1, a download of the removed song is started with its
                                    // file id and the playlist id.
                                    if (ret && list.getAutoDownload() == 1) {
                                        DownloadManager.getInstance().download(pSong.getSong(), pSong.getFileId(),
                                                list.getId());
                                    }
                                }
                            }

                            return isInCloud;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            if (view != null) {
                                view.setCollected(result, true);
                            }
                        }
                    }, new EmptyErrorAction1());
        }
    }

    private void ensurePlaybackListener() {
        // Built and registered once, and removed in destroy. Buffering, play, pause and error
        // events are forwarded as messages 110, 111, 112 and 114 only when the service's track is
        // this item. Completion sends 113 unconditionally.
        if (playbackListener == null) {
            playbackListener = new PlayerStatusListener() {
                public void onBufferingUpdate(int percent) throws RemoteException {
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (isCurrentHashPlaying()) {
                        handler.sendMessage(handler.obtainMessage(110, percent, 0));
                    }
                }

                @Override
                public void onPrepared() throws RemoteException {
                    super.onPrepared();
                }

                @Override
                public void onPlay() throws RemoteException {
                    super.onPlay();
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (isCurrentHashPlaying()) {
                        handler.sendEmptyMessage(111);
                    }
                }

                @Override
                public void onPause() throws RemoteException {
                    super.onPause();
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (isCurrentHashPlaying()) {
                        handler.sendEmptyMessage(112);
                    }
                }

                @Override
                public void onCompletion() throws RemoteException {
                    super.onCompletion();
                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    handler.sendEmptyMessage(113);
                }

                @Override
                public void onError(int err, int extra) throws RemoteException {
                    super.onError(err, extra);

                    if (activity == null || activity.isFinishing() || handler == null) {
                        return;
                    }
                    if (isCurrentHashPlaying()) {
                        handler.sendEmptyMessage(114);
                    }
                }

                @Override
                public void onInfo(int progress, int total) throws RemoteException {
                    super.onInfo(progress, total);
                }

                private boolean isCurrentHashPlaying() {
                    // Matches the entity hash against the service's current hash value, then falls
                    // back to the wrapper's KGMusic getHash. An empty or missing entity hash
                    // always gives false.
                    boolean isPlaybackCurrentSelect = false;
                    isPlaybackCurrentSelect =
                            getAudioEntity() != null && !TextUtils.isEmpty(getAudioEntity().hash);

                    if (isPlaybackCurrentSelect) {
                        isPlaybackCurrentSelect =
                                getAudioEntity().hash.equalsIgnoreCase(PlaybackServiceUtil.getCurrentHashvalue());
                        if (!isPlaybackCurrentSelect) {
                            KGMusicWrapper wrapper = PlaybackServiceUtil.getCurKGMusicWrapper();
                            KGMusic music = wrapper != null ? wrapper.getKGMusic() : null;
                            isPlaybackCurrentSelect =
                                    music != null && getAudioEntity().hash.equalsIgnoreCase(music.getHash());
                        }
                    }
                    return isPlaybackCurrentSelect;
                }
            };
            PlaybackServiceUtil.addPlayStateListener(playbackListener);
        }
    }

    private boolean isCurrentAudioPlaying() {
        // Despite its name, this only checks that the service's current track is playingAudio, by
        // the same two hash comparisons. It does not check whether playback is running.
        boolean isPlaybackCurrentSelect = false;
        isPlaybackCurrentSelect =
                playingAudio != null && !TextUtils.isEmpty(playingAudio.hash);

        if (isPlaybackCurrentSelect) {
            isPlaybackCurrentSelect =
                    playingAudio.hash.equalsIgnoreCase(PlaybackServiceUtil.getCurrentHashvalue());
            if (!isPlaybackCurrentSelect) {
                KGMusicWrapper wrapper = PlaybackServiceUtil.getCurKGMusicWrapper();
                KGMusic music = wrapper != null ? wrapper.getKGMusic() : null;
                isPlaybackCurrentSelect =
                        music != null && playingAudio.hash.equalsIgnoreCase(music.getHash());
            }
        }
        return isPlaybackCurrentSelect;
    }

    /**
     * Reacts to two app broadcasts: a traffic-protection prompt and an offline dialog. Both use
     * the presenter's activity.
     */
    private class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (DebugLog.isDebug) {
                DebugLog.log("TEST", "media,action:" + action);
            }
            if ("com.zaltatro.android.action.traffic.protection".equals(action)) {
                // The dialog is shown only when DisplayUtils says traffic protection is needed.
                if (DisplayUtils.needTrafficProtection(activity)) {
                    DisplayUtils.showTrafficProtectionDialog(activity, "继续播放", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Failures in click tracking are ignored so they cannot block resuming
                            // playback.
                            try {
                                DataCollector.getInstance().trackClick(v);
                            } catch (Throwable ignored) {
                            }

                            // Resuming happens only if the network is usable. It retries the
                            // download, plays, and resets the lyric state so lyrics redraw from
                            // the start.
                            if (NetworkStatus.isNetworkUsable(activity)) {
                                PlaybackServiceUtil.retryDownloadAndPlayMusic();
                                PlaybackServiceUtil.play();
                                LyricManager.getInstance().stopLyric();
                                PlaybackServiceUtil.resetLyricRowIndex();
                                LyricRefreshHandle.getInstance().clearLyric();
                                LyricRefreshHandle.getInstance().refresh();
                            }
                        }
                    });
                }
            } else {
                if ("com.zaltatro.android.action.show_offline_dialog".equals(action)) {
                    // The offline dialog is shown only while connected and when DisplayUtils says
                    // it is needed.
                    if (NetworkStatus.isNetworkConnected(activity) && DisplayUtils.needOfflineDialog(activity)) {
                        DisplayUtils.showOfflineDialog(activity);
                    }
                }
            }
        }

        public void unregister() {
            BroadcastRegistry.unregisterReceiver(this);
        }

        /**
         * The filter lists exactly the two actions handled in onReceive. The constructor registers
         * it and release unregisters it.
         */
        public void register() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zaltatro.android.action.traffic.protection");
            filter.addAction("com.zaltatro.android.action.show_offline_dialog");
            BroadcastRegistry.registerReceiver(this, filter);
        }
    }

    private void fetchUserCollection() {
        // Runs only for a logged-in user with a positive id and when no fetch is flagged. Any
        // earlier subscription is dropped before the new one starts.
        if (!isFetching && GlobalUser.getKugouId() > 0) {
            SubscriptionHelper.unsubscribe(fetchSubscription);

            fetchSubscription = Observable.create(new Observable.OnSubscribe<CollectionCountRequest.CountResult>() {
                @Override
                public void call(Subscriber<? super CollectionCountRequest.CountResult> subscriber) {
                    // The request runs synchronously on an IO thread, and its result, possibly
                    // null, is delivered on the main thread.
                    CollectionCountRequest.CountResult response = new CollectionCountRequest().fetchCount();
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CollectionCountRequest.CountResult>() {
                        @Override
                        public void onNext(CollectionCountRequest.CountResult response) {
                            // Results are ignored after the view is released or destroyed, or when
                            // the response is null. Only code 0 shows the count.
                            if (view == null || view.isDestroyed() || response == null) {
                                return;
                            }

                            if (response.getCode() == 0) {
                                view.showCollections(response.getCount());
                            }
                        }

                        @Override
                        public void onCompleted() {
                            isFetching = false;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors only clear the flag; nothing is shown to the user.
                            isFetching = false;
                            if (view == null || view.isDestroyed()) {
                                return;
                            }

                        }
                    });
        }
    }
}
