/*
 * Drives the Lv opus list for one user whose kugouId and userId come from the screen arguments.
 * loadData pages through LvOpusListProtocol and tracks page and hasNext, so load-more stops after
 * the last page or after a failure until a refresh. deleteOpus joins two id sets into comma
 * strings for DeleteOpusProtocol and hands the same sets back to the view. onOpusClick checks
 * network, login, player mode and system support in turn, then runs MusicFeesChecker on an io
 * thread and opens the host play page on the main thread. The pending check is held in
 * subscription so a newer click or unsubscribe can cancel it.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.app.player.util.SystemSupport;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.utils.NumberParser;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.LoginHelper;
import com.zaltatro.framework.musicfees.MusicFeesChecker;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.protocol.DeleteOpusProtocol;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.protocol.LvOpusListProtocol;

import java.util.Iterator;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LvOpusPresenterImpl
        implements LvOpusContract.LvOpusPresenter {
    private long kugouId;
    private long userId;
    /**
     * Page last requested; starts at 1 and goes back to 1 on every refresh.
     */
    private int page = 1;
    /**
     * Set false by the last page or by any failure, which blocks load-more until the next refresh.
     */
    private boolean hasNext = true;
    private LvOpusContract.LvOpusView view;
    /**
     * Fee check started by the latest click; replaced on each new click.
     */
    private Subscription subscription;

    public LvOpusPresenterImpl(LvOpusContract.LvOpusView<LvOpusContract.LvOpusPresenter> view, Bundle arguments) {
        this.view = view;
        // The view gets its presenter before the arguments are read, so ids are still 0 if it
        // calls back straight away.
        view.showOpusList(this);
        this.readArguments(arguments);
    }

    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // getLong gives 0 when the key is missing or not a long. The following parse also
            // accepts an id stored as text, such as "123" giving 123; unparsable text gives 0.
            this.kugouId = arguments.getLong("kugouId");
            Object object = arguments.get("kugouId");
            if (object != null) {
                this.kugouId = NumberParser.parseLong(object.toString(), 0L);
            }

            // userId is read only through the text parse, with 0 as the fallback.
            object = arguments.get("userId");
            if (object != null) {
                this.userId = NumberParser.parseLong(object.toString(), 0L);
            }
        }
    }

    @Override
    public boolean hasMore() {
        return this.hasNext;
    }


    @Override
    public void loadData(boolean refresh) {
        // A refresh reopens paging even after the last page or a failure.
        if (refresh) {
            this.hasNext = true;
        }

        // With no next page, the view gets an empty result at once and no request is made.
        if (!this.hasNext) {
            ((LvOpusContract.LvOpusView) this.view)
                    .showLvList(refresh, false, false, 0, null);
        } else {
            if (refresh) {
                this.page = 1;
            } else {
                // The page moves forward before the request and is not rolled back on failure; the
                // next refresh resets it.
                ++this.page;
            }

            // Captured so each callback reports the page it asked for. Example: after page 1,
            // loadData(false) requests page 2 and its result arrives with isFirstPage false.
            final int requestPage = page;
            (new LvOpusListProtocol
                    (view.getContext()))
                    .request(kugouId,
                            page, new ResponseCallback<SvpLvOpus>(SvpLvOpus.class) {
                                public void success(Object object, long elapsed) {
                                    this.handleResult((SvpLvOpus) object, elapsed);
                                }

                                @Override
                                public void fail(int code, String message, ErrorInfo e) {
                                    // A failure on page 1 is reported as a first-page result,
                                    // letting the view replace its list.
                                    boolean isEmpty = requestPage == 1;
                                    LvOpusPresenterImpl.this.hasNext = false;
                                    // Only these four codes are reported as network errors; any
                                    // other failure code is not.
                                    boolean isNetworkError = code == 1111016
                                            || code == 1100008 || code == 404 || code == 502;

                                    if (LvOpusPresenterImpl.this.view != null) {
                                        ((LvOpusContract.LvOpusView) LvOpusPresenterImpl.this.view)
                                                .showLvList(isEmpty, false, isNetworkError, 0, null);
                                    }

                                }

                                public void handleResult(SvpLvOpus result, long elapsed) {
                                    long count = 0L;
                                    // A null result keeps the previous hasNext and reports a count
                                    // of 0 and a null list.
                                    if (result != null) {
                                        LvOpusPresenterImpl.this.hasNext = result.hasNext;
                                        count = result.count;
                                    }

                                    if (view != null) {
                                        ((LvOpusContract.LvOpusView) view)
                                                .showLvList(requestPage == 1, hasNext, false, (int) count,
                                                        result != null ? result.list : null);
                                    }

                                }
                            });
        }
    }


    /**
     * Cancels a pending fee check started by onOpusClick.
     */
    public void unsubscribe() {
        // Nothing to cancel until onOpusClick has started a check.
        if (subscription != null) {
            subscription.unsubscribe();
        }

    }


    @Override
    public void deleteOpus(Set<String> lvIdSet, Set<String> kgsvIdSet) {
        String ids = joinIds(lvIdSet);
        String kgsvIds = joinIds(kgsvIdSet);
        // Both sets null or empty gives an error toast with no request.
        if (TextUtils.isEmpty(ids) && TextUtils.isEmpty(kgsvIds)) {
            ToastUtil.showError(this.view.getContext(), "作品删除失败！");
        } else {
            Context context = this.view.getContext();
            if (!NetworkStatus.isConnected(context)) {
                ToastUtil.showError(context, "网络未连接，请检查网络连接情况！");
            } else {
                // Loading is shown before the request and hidden in both callbacks. The original
                // sets go back to the view so it can act on exactly those items.
                this.view.showLoading(true);
                (new DeleteOpusProtocol(context)).request(ids, kgsvIds, new ResponseCallback<String>(String.class) {
                    public void success(Object object, long elapsed) {
                        this.handleResult((String) object, elapsed);
                    }

                    public void handleResult(String message, long elapsed) {
                        if (LvOpusPresenterImpl.this.view != null) {
                            LvOpusPresenterImpl.this.view.showLoading(false);
                            LvOpusPresenterImpl.this.view.showDeleteResult(true, message,
                                    lvIdSet, kgsvIdSet);
                        }

                    }

                    @Override
                    public void fail(int code, String message, ErrorInfo e) {
                        if (LvOpusPresenterImpl.this.view != null) {
                            LvOpusPresenterImpl.this.view.showLoading(false);
                            LvOpusPresenterImpl.this.view.showDeleteResult(false, message,
                                    lvIdSet, kgsvIdSet);
                        }
                    }
                });
            }
        }
    }


    /**
     * Returns null for a null or empty set. Example: {"a", "b", "c"} becomes "a,b,c" in the set's
     * iteration order.
     */
    public String joinIds(Set<String> ids) {
        String result = null;
        if (ids != null && !ids.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int size = ids.size();
            int index = 0;
            Iterator iterator = ids.iterator();


            while (iterator.hasNext()) {
                String id = (String) iterator.next();
                builder.append(id);
                ++index;
                // The comma goes only between ids: after the last of size ids, index equals size
                // and none is added.
                if (index < size) {
                    builder.append(",");
                }
            }

            result = builder.toString();
            if (DebugLog.isEnabled()) {
                DebugLog.log("jdoe", "result: " + result);
            }
        }

        return result;
    }



    @Override
    public boolean isOwner() {
        // True only when logged in and either the Fanxing id matches userId or the Kugou id
        // matches kugouId.
        return (GlobalUser.getFanxingId() == this.userId
                || GlobalUser.getKugouId() == this.kugouId) && GlobalUser.isLogin();
    }

    @Override
    public void onOpusClick(final SvpLvOpus.SvpLvItem item) {
        if (this.view != null) {
            Context context = this.view.getContext();
            if (!DisplayUtil.isNetworkAvailable(context)) {
                ToastUtil.show(context, "未找到可用的网络连接");
            } else if (!AppEnvironment.isLoggedIn()) {
                // The login prompt is skipped when the context is not an Activity or is finishing.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    LoginHelper.showLogin(context);
                }
            } else if (com.zaltatro.android.app.player.mode.PlayerModeManager.getCurrentMode() ==
                    com.zaltatro.android.app.player.util.PlayerModes.Mode.RESTRICTED) {
                ToastUtil.show(this.view.getContext(), "该模式暂不支持播放竖屏MV");
            } else if (!SystemSupport.isPlaybackSupported()) {
                ToastUtil.show(this.view.getContext(), "当前系统暂不支持播放，请升级到高版本系统");
            } else if (item != null && this.view != null) {
                UmsReporter.onEvent(this.view.getContext(), "dk_sv_lv_opus_click",
                        "", item.getLvId(), "");
                // Cancelling the previous check means only the latest click can open a play page.
                if (this.subscription != null) {
                    this.subscription.unsubscribe();
                }

                this.view.showLoading(true);
                // The fee check runs on the io scheduler and its result is handled on the main
                // thread, where views and toasts are touched.
                this.subscription = Observable.just(1)
                        .map(new Func1<Integer, MusicFeesChecker.PlayCheckResult>() {
                            @Override
                            public MusicFeesChecker.PlayCheckResult call(Integer value) {
                                return this.toPlayInfo(value);
                            }

                            public MusicFeesChecker.PlayCheckResult toPlayInfo(Integer integer) {
                                return MusicFeesChecker.check(
                                        item.singer, item.songName, item.hash, item.mixid);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MusicFeesChecker.PlayCheckResult>() {
                            @Override
                            public void call(MusicFeesChecker.PlayCheckResult result) {
                                this.handlePlayInfo(result);
                            }

                            public void handlePlayInfo(MusicFeesChecker.PlayCheckResult playInfo) {
                                if (playInfo.isSuccess()) {
                                    if (playInfo.isPlayable()) {
                                        Bundle bundle = LvOpusPresenterImpl.this.buildPlayBundle(item.getLvId(), playInfo.getSong());
                                        LvOpusPresenterImpl.this.openPlayPage(bundle);
                                    } else {
                                        ToastUtil.show(
                                                LvOpusPresenterImpl.this.view.getContext(),
                                                "因版权所限，非AcmeVIP用户无法观看");
                                    }
                                } else {
                                    ToastUtil.show(LvOpusPresenterImpl.this.view.getContext(),
                                            "播放竖屏MV失败");
                                }

                                LvOpusPresenterImpl.this.view.showLoading(false);
                            }
                        }, new SimpleErrorAction<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                this.handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                // Runs the base error handling, then shows the same failure toast
                                // and hides loading as a failed check does.
                                super.call(throwable);
                                ToastUtil.show(LvOpusPresenterImpl.this.view.getContext(),
                                        "播放竖屏MV失败");
                                LvOpusPresenterImpl.this.view.showLoading(false);

                            }
                        });
            }
        }
    }

    private Bundle buildPlayBundle(String svid, KGSong song) {
        Bundle bundle = new Bundle();
        bundle.putString("vstr_id", svid);
        bundle.putParcelable("song", song);
        // Also sets the player's entry type globally, a side effect of building the bundle.
        com.zaltatro.android.app.player.mode.PlayerModeManager.setEntryType(3);
        return bundle;
    }


    private void openPlayPage(Bundle bundle) {
        Context context = this.view.getContext();

        try {
            // The play page activity lives in the host app, so it is resolved by name
            Class cls = Class.forName("com.zaltatro.android.app.MediaActivity");
            Intent intent = new Intent();
            // CLEAR_TOP brings back an existing play page in the task, closing any activities
            // above it.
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
