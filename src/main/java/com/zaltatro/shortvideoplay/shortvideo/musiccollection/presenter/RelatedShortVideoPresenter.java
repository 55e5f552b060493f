/*
 * Pages through short videos related to one mix id for a view, and opens the player when a row is
 * clicked. The constructor hands itself to the view, then reads the mix id, hash, song name and
 * singer from the arguments. loadPage needs a logged-in user, keeps requesting pages until the
 * server reports no next page, and reports each page or failure through showPage. onItemClick
 * checks the network, login and player support, runs a play-rights check off the main thread, and
 * starts the media activity only when that check passes.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;
import com.zaltatro.android.app.player.rightpage.protocol.RelatedVideoRequest;
import com.zaltatro.android.app.player.util.PlayerCompat;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.environment.UserEnvironment;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.StringUtils;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.shortvideo.SearchPresenter;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.fanxing.util.LoginHelper;
import com.zaltatro.fanxing.util.ShortVideoRouter;
import com.zaltatro.framework.musicfees.MusicFeesUtils;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RelatedShortVideoPresenter implements MusicCollectionContract2.Presenter {
    private MusicCollectionContract2.View2<MusicCollectionContract2.Presenter> view;
    /**
     * Last page requested. loadPage advances it before the request, and it is not rolled back when
     * the request fails.
     */
    private int page = 1;
    private Subscription loadSubscription;
    /**
     * Starts true so the first load runs; it is cleared when a response has no next page or a
     * request fails, and set again by a refresh.
     */
    private boolean hasMore = true;
    private Subscription playSubscription;
    private long mixId = 0;
    private String hash;
    private String songName;
    private String singer;

    public RelatedShortVideoPresenter(MusicCollectionContract2.View2<MusicCollectionContract2.Presenter> view, Bundle arguments) {
        this.view = view;
        // The view gets the presenter before the arguments are read, so mixId and the string
        // fields still hold their defaults during showItem.
        view.showItem(this);
        readArguments(arguments);
    }

    public void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The value may be stored as any type, since its toString is parsed with 0 as the
        // fallback; mixId stays 0 when the key is missing.
        Object mixid = bundle.get("mixid");
        if (mixid != null) {
            mixId = StringUtils.parseLong(mixid.toString(), 0L);
        }
        hash = bundle.getString("hash");
        songName = bundle.getString("songName");
        singer = bundle.getString("singer");
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String getMixId() {
        return String.valueOf(mixId);
    }

    @Override
    public void openShortVideo() {
        // Nothing happens unless SearchPresenter reports a logged-in user.
        if (SearchPresenter.getInstance().isLoggedIn()) {
            ShortVideoRouter.openPlay((Activity) view.getContext(), "openShortVideoLv", String.valueOf(mixId), songName, hash);
        }
    }

    @Override
    public void loadPage(boolean refresh) {
        // A refresh turns paging back on, even after the last page or after a failure.
        if (refresh) {
            hasMore = true;
        }
        Context context = view.getContext();
        // Without login the view gets an empty page marked as needing login, and the login screen
        // opens only when the context is an Activity that is not finishing.
        if (!UserEnvironment.isLogin()) {
            view.showPage(refresh, false, true, null);
            if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
                LoginHelper.login(context);
            }
        } else {
            // Once no more pages exist, paging reports an empty final page without sending a
            // request.
            if (!hasMore) {
                view.showPage(refresh, false, false, null);
                return;
            }
            if (refresh) {
                page = 1;
            } else {
                page++;
            }

            // Cancels the previous page request so its rows cannot arrive after this one.
            if (loadSubscription != null) {
                loadSubscription.unsubscribe();
            }
            loadSubscription = new RelatedVideoRequest().fetchPage(mixId, page).subscribeOn(Schedulers.io()).map(new Func1<RelatedChuanSvEntity, ArrayList<RelatedChuanSvEntity.DataBean>>() {
                @Override
                public ArrayList<RelatedChuanSvEntity.DataBean> call(RelatedChuanSvEntity responses) {
                    // A next_page above 0 means more pages follow; this runs on the IO thread
                    // before the rows reach the main thread.
                    hasMore = responses.next_page > 0;
                    return responses.data;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<RelatedChuanSvEntity.DataBean>>() {
                @Override
                public void call(ArrayList<RelatedChuanSvEntity.DataBean> rows) {
                    if (view != null) {
                        // page == 1 tells the view to replace its rows rather than append: a
                        // refresh sets page to 1, and the first paging call after it makes page 2.
                        view.showPage(page == 1, hasMore, false, rows);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failure stops paging until the next refresh, and the view gets an empty
                    // page with needLogin set to true.
                    hasMore = false;
                    if (view != null) {
                        view.showPage(page == 1, false, true, null);
                    }
                }
            });
        }
    }

    /**
     * Cancels only the page request; a pending rights check from onItemClick keeps running.
     */
    public void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    @Override
    public void onItemClick(final RelatedChuanSvEntity.DataBean row) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Network, then login, then player support are checked in that order, and each failure
        // ends the click with a toast or the login screen.
        if (!DisplayUtils.isNetworkConnected(context)) {
            ToastUtils.show(context, "未找到可用的网络连接");
            return;
        }

        if (!UserEnvironment.isLogin()) {
            if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
                LoginHelper.login(context);
            }
            return;
        }

        // The click is reported before the player support check, so devices that cannot play still
        // count.
        UmsStatistics.report(KGCommonApplication.getContext(), "dk_sv_lv_collection_item_click", "", String.valueOf(mixId), "");

        if (!PlayerCompat.isSupported()) {
            ToastUtils.show(view.getContext(),
                    "当前系统暂不支持播放，请升级到高版本系统");
            return;
        }

        if (row == null || view == null) {
            return;
        }

        //检查版权
        if (playSubscription != null) {
            // A newer click cancels the rights check started by an earlier one.
            playSubscription.unsubscribe();
        }
        // Both the success and the error callback set loading back to false.
        view.setLoading(true);
        playSubscription = rx.e.a(Integer.valueOf(1))
                .d(new Func1<Integer, MusicFeesUtils.PlayCheckResult>() {
                    @Override
                    public MusicFeesUtils.PlayCheckResult call(Integer integer) {
                        // The check uses the singer, song name, hash and mix id taken from the
                        // arguments, not anything from the clicked row.
                        return MusicFeesUtils.check(singer, songName, hash, mixId);
                    }
                })
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<MusicFeesUtils.PlayCheckResult>() {
                    @Override
                    public void call(MusicFeesUtils.PlayCheckResult result) {
                        // Playing needs both the privilege flag and the VIP flag; the row's
                        // vstr_id and the song returned by the check become the player arguments.
                        if (result.hasPrivilege() && result.isVip()) {
                            Bundle bundle = buildBundle(row.vstr_id, result.getSong());
                            startPlayActivity(bundle);
                        } else {
                            ToastUtils.show(view.getContext(), "因版权所限，非乐库VIP用户无法观看");
                        }
                        view.setLoading(false);
                    }
                }, new SimpleErrorAction<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // After the base error handling runs, the user sees a playback failure
                        // toast.
                        ToastUtils.show(view.getContext(), "播放串串失败");
                        view.setLoading(false);
                    }
                });
    }

    private Bundle buildBundle(String vstrId, KGSong song) {
        Bundle bundle = new Bundle();
        bundle.putString("vstr_id", vstrId);
        bundle.putParcelable("song", song);
        return bundle;
    }

    private void startPlayActivity(Bundle bundle) {
        Context context = view.getContext();
        try {
            // The activity class is looked up by name at runtime; any failure to find it or to
            // start it is caught and reported with a toast.
            Class<?> clazz = Class.forName("com.zaltatro.android.app.MediaActivity");
            Intent intent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target
            // in the task instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.zaltatro.android.show_playpage");
            intent.setClass(context, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "播放串串失败");
        }
    }
}
