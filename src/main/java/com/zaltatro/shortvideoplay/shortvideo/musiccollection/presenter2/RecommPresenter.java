/*
 * Loads focus-recommendation pages for a view, page by page. loadData refuses to start while a
 * load is running or when the view is gone, tells the view whether a refresh or a load-more began,
 * then calls requestPage. requestPage fetches the page on an IO thread through RxJava and switches
 * to the main thread. For a successful load-more, it merges the new page with the view's current
 * list before calling showData. page and hasMore change only on a successful result. onDestroy
 * unsubscribes and drops the view, and every later callback checks the view before touching it.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.os.Bundle;

import com.zaltatro.common.useraccount.utils.SubscriptionHelper;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusRecommEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusRecommendRequest;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusRecommendRequest.FocusRecommendResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecommPresenter implements  FocusContract.RecommendPresenter {
    private  FocusContract.RecommendView view;
    private Subscription subscription;
    /**
     * Set in loadData and cleared in onCompleted or onError; while it is true, further loadData
     * calls are ignored.
     */
    private boolean loading = false;
    /**
     * The last page delivered successfully; a load-more asks for page + 1.
     */
    private int page = 1;
    private boolean hasMore = false;
    private int sourceType;

    public RecommPresenter(FocusContract.RecommendView view, Bundle arguments) {
        this.view = view;
        readArguments(arguments);
    }

    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // Defaults to 2 when the key is absent, and stays 0 when no arguments are given.
            sourceType = arguments.getInt("sourceType", 2);
        }
    }

    @Override
    public void loadData(boolean refresh) {
        if (loading || view == null || view.isDestroyed()) {
            return;
        }
        loading = true;
        if (refresh) {
            view.onRefreshStart();
        } else {
            view.onLoadMoreStart();
        }
        requestPage(refresh);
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
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public int getPageSize() {
        // Matches the page size of 30 passed to fetchPage.
        return 30;
    }

    public List<FxMusicSvFocusRecommEntity> getCachedList() {
        // mergeList may overwrite elements of the list returned here.
        return view == null ? null : view.getDataList();
    }

    private void requestPage(final boolean refresh) {
        // The previous subscription goes to SubscriptionHelper.unsubscribe before a new one
        // replaces it.
        SubscriptionHelper.unsubscribe(new Subscription[]{subscription});
        // Example: with page 3, a load-more requests 4; a refresh requests 1 and resets page to 1
        // immediately.
        final int nextPage = refresh ? 1 : page + 1;
        if (refresh) {
            page = 1;
        }

        subscription = rx.Observable.just(nextPage)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, FocusRecommendResult>() {
                    @Override
                    public FocusRecommendResult call(Integer pageIndex) {
                        // Runs on the IO thread, and the requested page number is stamped onto the
                        // result so that handleResult can read it back.
                        FocusRecommendResult result = new FocusRecommendRequest()
                                .fetchPage(pageIndex, 30);
                        if (result != null) {
                            result.setPage(pageIndex);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<FocusRecommendResult, FocusRecommendResult>() {
                    @Override
                    public FocusRecommendResult call(FocusRecommendResult dataSet) {
                        // Runs after observeOn, so the merge touches the view's list on the main
                        // thread, and only for a successful load-more.
                        if (dataSet != null && dataSet.getCode() == 0 && !refresh) {
                            ArrayList<FxMusicSvFocusRecommEntity> entities = dataSet.getList();
                            entities = (ArrayList) mergeList(getCachedList(), entities);
                            dataSet.setList(entities);
                        }
                        return dataSet;
                    }
                })
                .subscribe(new rx.Subscriber<FocusRecommendResult>() {
                    @Override
                    public void onCompleted() {
                        // loading is cleared here rather than in onNext, so it stays true while
                        // handleResult runs.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null && !view.isDestroyed()) {
                            view.showError(-1, "加载数据失败，点击重试");
                        }
                    }

                    @Override
                    public void onNext(FocusRecommendResult dataSet) {
                        handleResult(dataSet);
                    }

                    private void handleResult(FocusRecommendResult dataSet) {
                        if (view == null || view.isDestroyed()) {
                            return;
                        }
                        if (dataSet != null && dataSet.getCode() == 0) {
                            // Example: a load-more from page 3 stamps 4, so page becomes 4;
                            // showData replaces the list only when the page is 1.
                            page = dataSet.getPage();
                            hasMore =dataSet.hasNext();
                            view.showData(dataSet.getPage() == 1, (ArrayList)dataSet.getList());
                        } else {
                            // A null result reports -1; otherwise the server's code is passed
                            // through along with the retry message.
                            int errCode = dataSet == null ? -1 : dataSet.getCode();
                            view.showError(errCode, "加载数据失败，点击重试");
                        }
                    }
                });
    }

    // Entries already shown are updated in place and dropped from the new page
    private List<FxMusicSvFocusRecommEntity> mergeList(List<FxMusicSvFocusRecommEntity> oldList,
                                                  ArrayList<FxMusicSvFocusRecommEntity> newList) {
        // An empty new page, or a view that shows no entries yet, returns the new page unchanged.
        if (newList == null || newList.isEmpty() || oldList.isEmpty()) {
            return newList;
        }
        Iterator<FxMusicSvFocusRecommEntity> iterator = newList.iterator();
        while (iterator.hasNext()) {
            FxMusicSvFocusRecommEntity entity = iterator.next();
            if (entity == null) {
                continue;
            }
            // Matching uses the entity's equals. Example: old [A, B] and new [B', C], where B'
            // equals B, leaves old as [A, B'] and returns [C].
            int index = oldList.indexOf(entity);
            if (index >= 0) {
                oldList.set(index, entity);
                iterator.remove();
            }
        }
        return newList;
    }
}
