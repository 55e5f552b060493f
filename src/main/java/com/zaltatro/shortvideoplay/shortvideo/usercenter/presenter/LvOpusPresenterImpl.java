/*
 * Presenter for an Lv opus list: it reads owner ids from the launch Bundle, pages through the list
 * with LvOpusListRequest, deletes selected items with LvDeleteRequest and starts playback after a
 * fee check. The constructor hands itself to the view through showData before parsing arguments,
 * so the ids are still 0 during that call. loadPage and its callbacks share the page number and
 * hasNext. A failed load clears hasNext, which blocks further non-refresh loads until
 * loadPage(true). Playback keeps one RxJava subscription, which unsubscribe cancels.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.app.player.util.PlayerSupport;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.environment.UserEnvironment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ParseUtils;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorData;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.fanxing.util.LoginHelper;
import com.zaltatro.framework.musicfees.MusicFeesChecker;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.remove.LvDeleteRequest;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.remove.LvOpusListRequest;

import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LvOpusPresenterImpl implements LvOpusContract.LvOpusPresenter {

    /**
     * Set once in the constructor; the callbacks check it for null before use.
     */
    private LvOpusContract.LvOpusView<LvOpusContract.LvOpusPresenter> view;
    /**
     * Page last requested, starting at 1; loadPage resets or advances it before each request.
     */
    private int page = 1;
    private long kugouId;
    private long userId;

    /**
     * Cleared when the server reports no more pages or a load fails; only loadPage(true) sets it
     * again.
     */
    private boolean hasNext = true;

    /**
     * Holds the fee check started by the latest playItem, so a newer tap or unsubscribe can cancel
     * it.
     */
    private Subscription subscription;

    public LvOpusPresenterImpl(LvOpusContract.LvOpusView<LvOpusContract.LvOpusPresenter> view, Bundle bundle) {
        this.view = view;
        view.showData(this);
        parseArguments(bundle);
    }

    /**
     * A null Bundle changes nothing, and a missing key leaves its id at 0.
     */
    public void parseArguments(Bundle extra) {
        if (extra != null) {
            // getLong reads only a value stored as a long. The generic get below overrides it, so
            // a string or another number type is parsed too: "123" gives 123, with 0L as the
            // fallback given to ParseUtils.
            kugouId = extra.getLong("kugouId");
            Object kugouIdObj = extra.get("kugouId");
            if (kugouIdObj != null) {
                kugouId = ParseUtils.parseLong(kugouIdObj.toString(), 0L);
            }
            Object userObj = extra.get("userId");
            if (userObj != null) {
                userId = ParseUtils.parseLong(userObj.toString(), 0L);
            }
        }
    }

    @Override
    public boolean hasMore() {
        return hasNext;
    }

    @Override
    public void loadPage(boolean refresh) {

        // A refresh starts over, so it must clear an earlier end-of-list or failure before the
        // check below.
        if (refresh) {
            hasNext = true;
        }

        // With no more pages, the view is told at once with no items and no request is sent.
        if (!hasNext) {
            view.showList(refresh, false, false, 0, null);
            return;
        }

        if (refresh) {
            page = 1;
        } else {
            // page is advanced before the request; each callback reports the page it asked for.
            page++;
        }

        LvOpusListRequest request = new LvOpusListRequest(view.getContext());
        // requestPage == 1 becomes the refresh flag handed to showList: a response for page 3 is
        // shown as an append.
        final int requestPage = page;
        request.requestList(kugouId, page, new ResponseCallback<SvpLvOpus>(SvpLvOpus.class) {
            @Override
            public void success(Object o, long requestTimestamp) {
                onOpusLoaded((SvpLvOpus) o, requestTimestamp);
            }

            @Override
            public void fail(int errCode, String msg, ErrorData data) {
                // Any failure ends paging, so later loadPage(false) calls return at once until a
                // refresh. page keeps the failed number until then.
                hasNext = false;
                // Only these four codes reach the view as network errors; any other code gives
                // error false.
                boolean isNetError = errCode == 1111016 || errCode == 1100008 || errCode == 404 || errCode ==  502;
                if (view != null) {
                    view.showList(requestPage == 1, false, isNetError, 0, null);
                }
            }

            protected void onOpusLoaded(SvpLvOpus opus, long requestTimestamp) {
                // A null body counts as an empty page: count 0, no list, and hasNext left as it
                // was.
                long count = 0;
                if (opus != null) {
                    hasNext = opus.hasNext;
                    count = opus.count;
                }

                if (view != null) {
                    // count arrives as a long and is narrowed to int for the view.
                    view.showList(requestPage == 1, hasNext, false, (int) count,  opus != null ? opus.list : null);
                }
            }
        });
    }

    /**
     * Stops a fee check still running from playItem so its handlers don't run. Does nothing if
     * playback was never started.
     */
    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void shareItems(final Set<SvpLvOpus.SvpLvItem> removeItems) {
        // buildIds returns null for a null or empty set, so the guard covers all three cases. On
        // an early return nothing is reported to the view.
        String does = buildIds(removeItems);
        if (removeItems == null || removeItems.isEmpty() || does == null) {
            return;
        }

        final Context context = view.getContext();

        // Without a connection only a toast is shown; onSubmitResult isn't called.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showMessage(context, "网络未连接，请检查网络连接情况！");
            return;
        }

        LvDeleteRequest request = new LvDeleteRequest(context);
        // Both outcomes hand the original set back, so the view knows which items the request
        // covered. On success the response string takes the place of the message.
        request.deleteLv(does, new ResponseCallback<String>(String.class) {
            public void success(Object o, long requestTimestamp) {
                onResult((String) o, requestTimestamp);
            }

            public void onResult(String data, long requestTimestamp) {
                if (view != null) {
                    view.onSubmitResult(true, data, removeItems);
                }
            }

            @Override
            public void fail(int errCode, String msg, ErrorData data) {
                if (view != null) {
                    view.onSubmitResult(false, msg, removeItems);
                }
            }
        });
    }

    /**
     * Joins getLvId of each item with commas and no trailing comma, in the set's iteration order:
     * ids 11, 12 and 13 give "11,12,13". Returns null for a null or empty set.
     */
    public String buildIds(Set<SvpLvOpus.SvpLvItem> items) {
        String result = null;
        if (items != null && !items.isEmpty()) {
            StringBuilder like = new StringBuilder();
            int size = items.size();
            int index = 0;
            for (SvpLvOpus.SvpLvItem item : items) {
                like.append(item.getLvId());
                index += 1;
                // index counts the ids already appended, so the comma is skipped once index ==
                // size, after the last id.
                if (index < size) {
                    like.append(",");
                }
            }
            result = like.toString();
            if (DebugLog.isDebug()) {
                DebugLog.log("svdev", "result: " + result);
            }
        }
        return result;
    }

    @Override
    public boolean isOwner() {
        // Owner means logged in, with the Fanxing id matching userId or the Kugou id matching
        // kugouId.
        return (GlobalUser.getFanxingId() == userId || GlobalUser.getKugouId() == kugouId) && GlobalUser.isLogin();
    }

    /**
     * Runs its checks in order (network, login, player support, item) and stops at the first that
     * fails with a toast or the login screen. Only after all of them pass does it log the click
     * and start the fee check.
     */
    @Override
    public void playItem(final SvpLvOpus.SvpLvItem item) {
        if (view != null) {
            Context context = view.getContext();

            if (!DisplayUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, "未找到可用的网络连接");
                return;
            }

            if (!UserEnvironment.isLogin()) {
                // The login screen opens only from an Activity that isn't finishing; otherwise the
                // tap just returns.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        LoginHelper.startLogin(context);
                    }
                }
                return;
            }

            if (!PlayerSupport.isSupported()) {
                ToastUtils.showToast(view.getContext(),
                        "当前系统暂不支持播放，请升级到高版本系统");
                return ;
            }

            if (item == null || view == null) {
                return ;
            }

            UmsStatistics.onEventWithParams(view.getContext(), "dk_sv_lv_opus_click", "", item.getLvId(), "");
            // Cancels an earlier fee check so only the latest tap can open a play page.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // The loading state set here is turned off in both the result and error handlers
            // below.
            view.showLoading(true);
            // Check the song's fee status off the main thread, then open the play page
            subscription = Observable.just(1)
                    .map(new Func1<Integer, MusicFeesChecker.Result>() {
                        @Override
                        public MusicFeesChecker.Result call(Integer integer) {
                            return MusicFeesChecker.check(item.singer, item.songName, item.hash, item.mixid);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MusicFeesChecker.Result>() {

                        public void call(MusicFeesChecker.Result info) {
                            if (info.isSuccess() && info.isPlayable()) {
                                startPlayPage(buildPlayBundle(item.getLvId(), info.getSong()));
                            } else {
                                ToastUtils.showToast(view.getContext(),
                                        "因版权所限，非示例音乐VIP用户无法观看");
                            }

                            view.showLoading(false);
                        }
                    }, new SimpleErrorAction<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            ToastUtils.showToast(view.getContext(), "播放串串失败");
                            view.showLoading(false);
                        }
                    });
        }
    }

    /**
     * Puts the Lv id under vstr_id and the song as a Parcelable under song, as extras for the play
     * activity.
     */
    private Bundle buildPlayBundle(String vstr_id, KGSong song) {
        Bundle bundle = new Bundle();
        bundle.putString("vstr_id", vstr_id);
        bundle.putParcelable("song", song);
        return bundle;
    }

    /**
     * The play activity is looked up by class name at run time. A missing class or a failed start
     * falls into the catch, which shows the failure toast instead of crashing.
     */
    private void startPlayPage(Bundle bundle) {
        final Context context = view.getContext();
        try {
            Class<?> clazz = Class.forName("com.zaltatro.android.app.MediaActivity");
            Intent intent = new Intent();
            // setFlags replaces any other flags on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.zaltatro.android.show_playpage");
            intent.setClass(context, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "播放串串失败");
        }

    }

}
