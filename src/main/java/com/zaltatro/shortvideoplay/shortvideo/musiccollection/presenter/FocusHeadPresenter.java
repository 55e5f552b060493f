/*
 * Loads the followed-head list page by page for a HeadView. Each FocusHeadRequest fetch runs on an
 * IO thread and its reply is handled on the Android main thread. setLoading starts a request only
 * when none is running. requestPage asks for page 1 on a refresh, or for the page after the last
 * one shown, and merges a load-more reply into the view's current list before it is displayed.
 * When a Signaler is attached, a refresh result or error is parked in pendingTask and signal() is
 * called, and onReady runs that task later. The subscriber updates the shared loading, page and
 * hasMore fields on the main thread.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;

import com.zaltatro.common.useraccount.utils.SubscriptionHelper;
import com.zaltatro.shortvideoplay.shortvideo.sync.Listener;
import com.zaltatro.shortvideoplay.shortvideo.sync.Signaler;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusHeadEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.FocusContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.AuthorInfoRequest;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusHeadRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 关注头部列表数据的分页加载
 */
public class FocusHeadPresenter implements Listener, FocusContract.HeadPresenter {
    /**
     * Set to null by onDestroy; showError and showResult check it, and getDataList returns null
     * once it is gone.
     */
    private FocusContract.HeadView view;
    /**
     * Holds the current page request so a newer request or onDestroy can cancel it.
     */
    private Subscription loadSubscription;
    /**
     * Holds the author-info request started by setAudioId, which is cancelled the same way.
     */
    private Subscription detailSubscription;

    /**
     * Blocks overlapping page loads; set by setLoading and cleared by showResult, showError or
     * onCompleted.
     */
    private boolean loading = false;
    /**
     * Last page number shown successfully; a load-more asks for page + 1, so after page 2 is shown
     * the next load-more requests 3.
     */
    private int page = 1;
    /**
     * Starts false, so isEnd reports true until a successful reply says more pages exist.
     */
    private boolean hasMore = false;
    private int sourceType;
    /**
     * Display step parked during a refresh while a Signaler is attached; onReady runs it once and
     * clears it.
     */
    private Runnable pendingTask;

    public FocusHeadPresenter(FocusContract.HeadView view, Bundle arguments) {
        this.view = view;
        readArguments(arguments);
    }

    /**
     * sourceType defaults to 2 when the key is absent; a null bundle leaves it at 0.
     */
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            sourceType = bundle.getInt("sourceType", 2);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Both in-flight requests are cancelled so their callbacks stop, then the view is dropped.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }

        view = null;
    }

    @Override
    public void setLoading(final boolean refresh) {
        // A call made while a load is in flight is ignored, even when it is a refresh.
        if (!loading) {
            loading = true;
            requestPage(refresh);
        }
    }

    @Override
    public boolean isEnd() {
        return !hasMore;
    }

    @Override
    public int getPageCount() {
        // Same value as the page size passed to fetchHead in requestPage.
        return 30;
    }

    /**
     * Returns the list the view currently shows; mergeList edits this list in place.
     */
    public List<FxMusicSvFocusHeadEntity> getDataList() {
        return view == null ? null : view.getHeadList();
    }

    private void requestPage(boolean refresh) {
        // Cancels the earlier page request first, so only the newest reply reaches the subscriber.
        SubscriptionHelper.unsubscribe(new Subscription[]{loadSubscription});
        final int requestPage;
        // A refresh resets page to 1 at once, while a load-more leaves page alone until showResult
        // stores the returned number. Example: with page 3 a load-more asks for 4; if it fails,
        // page stays 3 and the retry asks for 4 again.
        if (refresh) {
            requestPage = 1;
            page = requestPage;
        } else {
            requestPage = page + 1;
        }

        loadSubscription = Observable.just(requestPage).subscribeOn(Schedulers.io()).map(new Func1<Integer, FocusHeadRequest.FocusHeadResult>() {
            @Override
            public FocusHeadRequest.FocusHeadResult call(Integer pageNo) {
                // Runs on the IO scheduler and requests 30 items per page.
                FocusHeadRequest.FocusHeadResult result = new FocusHeadRequest().fetchHead(pageNo, 30);
                if (result != null) {
                    // The requested page number is stored through setPageSize, and showResult
                    // reads it back with getPageSize.
                    result.setPageSize(pageNo);
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<FocusHeadRequest.FocusHeadResult, FocusHeadRequest.FocusHeadResult>() {
            @Override
            public FocusHeadRequest.FocusHeadResult call(FocusHeadRequest.FocusHeadResult result) {
                // Only a successful load-more is merged, on the main thread that shows the list.
                if (result != null && result.getCode() == 0 && !refresh) {
                    List<FxMusicSvFocusHeadEntity> merge = mergeList(getDataList(), result.getHeads());
                    result.setHeads((ArrayList<FxMusicSvFocusHeadEntity>) merge);
                }
                return result;
            }
        }).subscribe(new Subscriber<FocusHeadRequest.FocusHeadResult>() {
            @Override
            public void onCompleted() {
                loading = false;
                // For a refresh with a Signaler, the result parked by onNext is announced here,
                // after the stream completes.
                if (refresh && listener != null) {
                    listener.signal();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed refresh is deferred the same way: the error display is parked and
                // signal() is called.
                if (refresh && listener != null) {
                    deferError();
                    listener.signal();
                } else {
                    showError();
                }
            }

            @Override
            public void onNext(FocusHeadRequest.FocusHeadResult focusHeadResult) {
                // A refresh with a Signaler only parks the result; every other case shows it at
                // once.
                if (refresh && listener != null) {
                    deferResult(focusHeadResult);
                } else {
                    showResult(focusHeadResult);
                }
            }
        });
    }

    // 刷新时先暂存结果，等 onReady 时再展示
    private void deferResult(final FocusHeadRequest.FocusHeadResult result) {
        pendingTask = new Runnable() {
            @Override
            public void run() {
                showResult(result);
            }
        };
    }

    private void deferError() {
        pendingTask = new Runnable() {
            @Override
            public void run() {
                showError();
            }
        };
    }

    private void showError() {
        // loading is cleared before the view check, so a retry is allowed even when the view is
        // gone.
        loading = false;
        if (view == null || view.isDestroyed()) {
            return;
        }
        view.showError(-1, "加载数据失败，点击重试");
    }

    private void showResult(FocusHeadRequest.FocusHeadResult result) {
        loading = false;
        if (view == null || view.isDestroyed()) {
            return;
        }

        // Code 0 means success; any other code is shown as an error, and a null result is shown
        // with -1.
        if (result != null && result.getCode() == 0) {
            page = result.getPageSize();
            hasMore = result.hasNext();
            // The first argument is true only when page 1 was loaded, which is the page a refresh
            // asks for.
            view.showHeadList(result.getPageSize() == 1, result.getTotal(), result.getHeads());
            // Header info is shown only once the last page is reached, using the result's attach
            // data and total.
            if (!hasMore) {
                view.showHeaderInfo(result.attach, result.getTotal());
            }
        } else {
            int code = result != null ? result.getCode() : -1;
            view.showError(code, "加载数据失败，点击重试");
        }
    }

    /**
     * 数据融合
     *
     * @param o1 原始数据
     * @param o2 新增数据
     * @return 融合后的新数据
     */
    private List<FxMusicSvFocusHeadEntity> mergeList(List<FxMusicSvFocusHeadEntity> o1, ArrayList<FxMusicSvFocusHeadEntity> o2) {
        // Each item of the new page that already appears in the shown list (compared by equals)
        // overwrites that entry in place and is removed from the new page, so the returned list
        // holds only unseen items. Example: shown [A,B] and reply [B,C] leave the shown list as
        // [A,B'] and return [C]. An empty reply or an empty shown list returns o2 unchanged.
        if (o2 != null && !o2.isEmpty() && !o1.isEmpty()) {
            Iterator<FxMusicSvFocusHeadEntity> iterator = o2.iterator();
            while (iterator.hasNext()) {
                FxMusicSvFocusHeadEntity item = iterator.next();
                if (item != null) {
                    int index = o1.indexOf(item);
                    if (index >= 0) {
                        o1.set(index, item);
                        iterator.remove();
                    }
                }
            }
        }
        return o2;
    }

    @Override
    public void setAudioId(final long audioId) {
        // Cancels any earlier author-info request before starting one for the new audioId.
        SubscriptionHelper.unsubscribe(new Subscription[]{detailSubscription});
        detailSubscription = Observable.just(audioId).subscribeOn(Schedulers.io()).map(new Func1<Long, AuthorInfoRequest.AuthorInfoResult>() {
            @Override
            public AuthorInfoRequest.AuthorInfoResult call(Long pageNo) {
                return new AuthorInfoRequest().fetchAuthorInfo(audioId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AuthorInfoRequest.AuthorInfoResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AuthorInfoRequest.AuthorInfoResult result) {
            }
        });
    }

    private Signaler listener;

    @Override
    public void attach(Signaler listener) {
        // Once a Signaler is attached, refresh results are parked for onReady instead of being
        // shown directly.
        this.listener = listener;
    }

    @Override
    public void onReady() {
        // Runs the parked display step at most once; when nothing is parked the call does nothing.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }
}
