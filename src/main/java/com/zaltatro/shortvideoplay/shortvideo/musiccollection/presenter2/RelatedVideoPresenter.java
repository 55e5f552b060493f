/*
 * Runs the related-video list and play actions for one mix, whose mix id and song details are read
 * from an argument Bundle when the presenter is built. loadList fetches pages from RelatedVideoApi
 * on an io thread and hands each page to the view on the main thread, keeping the page number and
 * the hasMore flag in step. playRelatedVideo passes a series of network, mode and platform checks,
 * then runs a fees check off the main thread and, if the song is playable, opens the play activity
 * with the video id and song. Each Subscription field holds the latest call of its kind, so that
 * call can cancel the one before it.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.app.player.helper.PlaybackSupport;
import com.zaltatro.android.app.player.helper.playmode.PlayMode;
import com.zaltatro.android.app.player.mode.PlayerModeManager;
import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;
import com.zaltatro.android.app.player.rightpage.protocol.RelatedVideoApi;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.NumberParser;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingRouter;
import com.zaltatro.fanxing.util.LoginHelper;
import com.zaltatro.framework.musicfees.MusicFeesChecker;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RelatedVideoPresenter implements RelatedVideoContract.Presenter {
    private RelatedVideoContract.View view;
    /**
     * One-based number of the page last requested: a refresh sets it to 1 and a load-more raises
     * it before the request, so page == 1 tells the view whether a result replaces the list.
     */
    private int page = 1;
    /**
     * Set from the response's next_page, forced to false on error, and set back to true only by a
     * refresh.
     */
    private boolean hasMore = true;
    /**
     * Stays 0 when the arguments are missing or hold no usable "mixid".
     */
    private long mixId = 0;
    private String songName;
    private String singer;
    private String songHash;
    private Subscription requestSubscription;
    private Subscription playSubscription;

    /**
     * The presenter registers itself with the view before it reads the arguments.
     */
    public RelatedVideoPresenter(RelatedVideoContract.View view, Bundle args) {
        this.view = view;
        view.setPresenter(this);
        loadArguments(args);
    }

    public void loadArguments(Bundle args) {
        if (args == null) {
            return;
        }
        // The value is read as a plain Object and parsed from its string form, with 0L passed as
        // the fallback, so a String "42" and a Long 42 both give 42.
        Object oMixId = args.get("mixid");
        if (oMixId != null) {
            mixId = NumberParser.parseLong(oMixId.toString(), 0L);
        }
        songHash = args.getString("hash");
        songName = args.getString("songName");
        singer = args.getString("singer");
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public String getMixId() {
        // Gives "0" when no mix id was supplied.
        return String.valueOf(mixId);
    }

    @Override
    public void openShortVideoPage() {
        if (ShortVideoHelper.getInstance().isShortVideoEnabled()) {
            // Casts the view's context to Activity, so this needs an Activity-backed view, and
            // nothing opens while short video is disabled.
            FanxingRouter.open((Activity) view.getContext(), "openShortVideoLv", String.valueOf(mixId),
                    songName, songHash, 22);
        }
    }

    @Override
    public void loadList(final boolean refresh) {
        // A refresh re-enables paging before the checks below, so it still requests page 1 after
        // the list has ended.
        if (refresh) {
            hasMore = true;
        }
        Context context = view.getContext();
        // When networking is not allowed, the view gets an error result with no data and the page
        // number is left unchanged; the prompt is skipped if the activity is finishing.
        if (!AppEnvironment.isNetworkAllowed()) {
            view.onListLoaded(refresh, false, true, null);
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                LoginHelper.prompt(context);
            }
            return;
        }
        // Once paging has ended, load-more reports an empty, non-error result without a request
        // and leaves page unchanged.
        if (!hasMore) {
            view.onListLoaded(refresh, false, false, null);
            return;
        }
        // Example: a refresh sets page to 1, then two load-mores request pages 2 and 3.
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // Cancels the pending request so an older page cannot arrive after a newer one.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        RelatedVideoApi api = new RelatedVideoApi();
        requestSubscription = api.request(mixId, page).subscribeOn(Schedulers.io()).map(new Func1<RelatedChuanSvEntity, ArrayList<RelatedChuanSvEntity.DataBean>>() {
            @Override
            public ArrayList<RelatedChuanSvEntity.DataBean> call(RelatedChuanSvEntity entity) {
                // Runs on the io thread, so hasMore is set before the main-thread subscriber reads
                // it; a next_page of 0 or less ends paging.
                hasMore = entity.next_page > 0;
                return entity.data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<RelatedChuanSvEntity.DataBean>>() {
            @Override
            public void call(ArrayList<RelatedChuanSvEntity.DataBean> dataBeen) {
                if (view != null) {
                    view.onListLoaded(page == 1, hasMore, false, dataBeen);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed page ends paging until the next refresh and is reported with the error
                // flag set.
                hasMore = false;
                if (view != null) {
                    view.onListLoaded(page == 1, false, true, null);
                }
            }
        });
    }

    /**
     * Cancels only the list request; a pending play check keeps running.
     */
    public void cancelRequests() {
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
    }

    @Override
    public void playRelatedVideo(final RelatedChuanSvEntity.DataBean dataBean) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (!DisplayUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context, "未找到可用的网络连接");
            return;
        }
        if (!AppEnvironment.isNetworkAllowed()) {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                LoginHelper.prompt(context);
            }
            return;
        }
        if (PlayerModeManager.getMode() == PlayMode.NO_VERTICAL_MV) {
            ToastUtil.show(view.getContext(), "该模式暂不支持播放竖屏MV");
            return;
        }
        // The click event is sent only after the network and mode checks pass, so taps blocked by
        // those checks are not counted.
        UmsReporter.onEvent(KGCommonApplication.getContext(), "dk_sv_lv_collection_item_click", "", String.valueOf(mixId), "");
        if (!PlaybackSupport.isSupported()) {
            ToastUtil.show(view.getContext(), "当前系统暂不支持播放，请升级到高版本系统");
            return;
        }
        if (dataBean == null || view == null) {
            return;
        }
        // Cancels an earlier play check still running, so only the latest tap can open the play
        // page.
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        // Cleared again in both the success callback and the error callback.
        view.setLoading(true);
        playSubscription = Observable.just(1).map(new Func1<Integer, MusicFeesChecker.PlayCheckResult>() {
            @Override
            public MusicFeesChecker.PlayCheckResult call(Integer integer) {
                return MusicFeesChecker.check(singer, songName, songHash, mixId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MusicFeesChecker.PlayCheckResult>() {
            @Override
            public void call(MusicFeesChecker.PlayCheckResult result) {
                if (result.isSuccess()) {
                    if (result.isPlayable()) {
                        openPlayPage(buildSongBundle(dataBean.vstr_id, result.getSong()));
                    } else {
                        ToastUtil.show(view.getContext(), "因版权所限，非Melodia VIP用户无法观看");
                    }
                } else {
                    ToastUtil.show(view.getContext(), "播放竖屏MV失败");
                }
                view.setLoading(false);
            }
        }, new SimpleErrorAction<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                ToastUtil.show(view.getContext(), "播放竖屏MV失败");
                view.setLoading(false);
            }
        });
    }

    /**
     * Switches the player mode to 2 as a side effect, before the play activity is started.
     */
    private Bundle buildSongBundle(String vstr_id, KGSong song) {
        Bundle bundle = new Bundle();
        bundle.putString("vstr_id", vstr_id);
        bundle.putParcelable("song", song);
        PlayerModeManager.setMode(2);
        return bundle;
    }

    private void openPlayPage(Bundle bundle) {
        Context context = view.getContext();
        try {
            // The play page activity lives in another module, so it is resolved by name
            Class<?> cls = Class.forName("com.zaltatro.android.app.MediaActivity");
            Intent intent = new Intent();
            // With CLEAR_TOP, if the play activity is already in the task, the activities above it
            // are finished and it is brought to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.zaltatro.android.show_playpage");
            intent.setClass(context, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "播放竖屏MV失败");
        }
    }
}
