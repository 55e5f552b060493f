/*
 * Loads the followed-video list page by page for a FocusVideoView, using a callback-based
 * FocusPageRequest. loadVideo sets the view's loading state and calls requestPage. The request
 * callback either shows the page at once or, for a refresh with a Signaler attached, parks it in
 * pendingTask and calls signal(), leaving onReady to run it. A load-more reply is first merged
 * into the view's current list. page and hasMore change only when a page is actually shown, so a
 * failed load-more asks for the same page again.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.pro.net.RequestError;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.shortvideo.sync.Listener;
import com.zaltatro.shortvideoplay.shortvideo.sync.Signaler;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusPageRequest;

import java.util.Iterator;
import java.util.List;

/**
 * 关注视频列表数据的分页加载Presenter
 */
public class FocusVideoPresenter implements Listener, SearchResultPresenter.FocusVideoPresenterContract {
    /**
     * Set to null by onDestroy; a reply that arrives later finds no view, and showResult or
     * showError drops it.
     */
    private SearchResultPresenter.FocusVideoView view;

    /**
     * Set by loadVideo and cleared in both request callbacks, so a second load cannot start while
     * one runs.
     */
    private boolean loading = false;
    /**
     * Last page shown; it changes only in showResult or at the start of a refresh.
     */
    private int page = 1;
    private boolean hasMore = false;
    private int sourceType;
    private Runnable pendingTask;

    public FocusVideoPresenter(SearchResultPresenter.FocusVideoView view, Bundle arguments) {
        this.view = view;
        readArguments(arguments);
    }

    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            sourceType = bundle.getInt("sourceType", 2);
        }
    }

    @Override
    public boolean isEnd() {
        return !hasMore;
    }

    @Override
    public void loadVideo(boolean refresh) {
        // No request starts while one is in flight, after onDestroy, or while the view itself
        // reports loading.
        if (loading || view == null || view.isLoading()) {
            return;
        }
        loading = true;
        if (refresh) {
            view.showLoading();
        } else {
            view.hideLoading();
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
        view = null;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        // Same value as the page size of 30 passed to fetchPage.
        return 30;
    }

    public List<FxMusicSvFocusVideoEntity> getDataList() {
        return view == null ? null : view.getVideoList();
    }

    private void requestPage(boolean refresh) {
        final int requestPage;
        // A refresh requests page 1 and resets page immediately; a load-more asks for page + 1, so
        // page 2 leads to a request for 3.
        if (refresh) {
            requestPage = 1;
            page = requestPage;
        } else {
            requestPage = page + 1;
        }
        // The element type and the field names hasNext, list and count are handed to
        // PageProtocolResponse to read the reply.
        new FocusPageRequest(view.getContext()).fetchPage(requestPage, 30, new PageProtocolResponse<FxMusicSvFocusVideoEntity>(FxMusicSvFocusVideoEntity.class, new TypeToken<List<FxMusicSvFocusVideoEntity>>() {
        }.getType(), "hasNext", "list", "count") {
            @Override
            public void fail(int code, String msg, RequestError throwable) {
                loading = false;
                if (refresh && listener != null) {
                    deferError();
                    listener.signal();
                } else {
                    showError();
                }
            }

            @Override
            public void onSuccess(boolean hasNext, List<FxMusicSvFocusVideoEntity> dataList, int total) {
                loading = false;
                List<FxMusicSvFocusVideoEntity> dataProcessed = dataList;
                // On a load-more, videos that are already shown update the view's list in place,
                // and only the new videos are passed on.
                if (!refresh) {
                    dataProcessed = mergeList(getDataList(), dataProcessed);
                }
                if (refresh && listener != null) {
                    deferShow(dataProcessed, hasNext, requestPage);
                } else {
                    showResult(dataProcessed, hasNext, requestPage);
                }

                // The result is parked before signal() is called, so the task is already in place
                // when signal() runs.
                if (refresh && listener != null) {
                    listener.signal();
                }
            }
        });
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
        loading = false;
        // Nothing is shown once the view is gone or while it reports loading.
        if (view == null || view.isLoading()) {
            return;
        }
        view.showEmpty();
        view.showError(-1, "加载数据失败，点击重试");
    }


    // 刷新时先暂存结果，等 onReady 时再展示
    private void deferShow(final List<FxMusicSvFocusVideoEntity> dataList, final boolean hasNext, final int requestPage) {
        pendingTask = new Runnable() {
            @Override
            public void run() {
                showResult(dataList, hasNext, requestPage);
            }
        };
    }

    private void showResult(List<FxMusicSvFocusVideoEntity> dataList, boolean hasNext, int requestPage) {
        loading = false;
        if (view == null || view.isLoading()) {
            return;
        }

        // showEmpty is called before every list update, load-more pages included.
        view.showEmpty();
        page = requestPage;
        hasMore = hasNext;
        view.showVideoList(requestPage == 1, dataList);
    }

    /**
     * 数据融合
     *
     * @param o1 原始数据
     * @param o2 新增数据
     * @return 融合后的新数据
     */
    private List<FxMusicSvFocusVideoEntity> mergeList(List<FxMusicSvFocusVideoEntity> o1, List<FxMusicSvFocusVideoEntity> o2) {
        // A null or empty list on either side returns o2 unchanged. Otherwise each video already
        // shown (compared by equals) replaces its shown entry and is removed from o2. Example:
        // shown [A] and reply [A,B] return [B].
        if (o2 != null && !o2.isEmpty() && o1 != null && !o1.isEmpty()) {
            Iterator<FxMusicSvFocusVideoEntity> iterator = o2.iterator();
            while (iterator.hasNext()) {
                FxMusicSvFocusVideoEntity item = iterator.next();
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

    private Signaler listener;

    @Override
    public void attach(Signaler listener) {
        // Attaching a Signaler turns on the deferred display path for refreshes.
        this.listener = listener;
    }

    @Override
    public void onReady() {
        // Runs and clears the parked task; when nothing is parked the call does nothing.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }
}
