/*
 * Loads the focus video feed page by page through a callback-based request. loadData guards
 * against overlapping loads and a gone view, then calls requestPage. For a load-more, the response
 * is merged with the view's current list and applied right away. When a Signaler has been
 * attached, a refresh result is stored in pendingTask and the Signaler is signalled; the result
 * reaches the view only when onReady runs that task. page and hasMore change only when a success
 * is applied to a live view.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusPageRequest;
import com.zaltatro.shortvideoplay.shortvideo.sync.Listener;
import com.zaltatro.shortvideoplay.shortvideo.sync.Signaler;

import java.util.Iterator;
import java.util.List;

public class VideoPresenter implements Listener, FocusContract.FocusVideoPresenter {
    private FocusContract.FocusVideoView view;
    /**
     * Set by attach; while it is non-null, refresh results wait for onReady instead of being shown
     * at once.
     */
    private Signaler listener;
    // Result of a refresh, held until runPending() is called
    private Runnable pendingTask;
    private boolean loading = false;
    private int page = 1;
    private boolean hasMore = false;
    private int sourceType;

    public VideoPresenter(FocusContract.FocusVideoView view, Bundle arguments) {
        this.view = view;
        readArguments(arguments);
    }

    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            sourceType = arguments.getInt(
                    "sourceType",
                    2);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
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
        // The request in flight is not cancelled; every handler checks for a null or destroyed
        // view before using it.
        view = null;
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public int getPageSize() {
        return 30;
    }

    @Override
    public int getPage() {
        // The last page applied to the view, which is the base for the next load-more.
        return page;
    }

    public List<FxMusicSvFocusVideoEntity> getCachedList() {
        return view == null ? null : view.getDataList();
    }

    private void requestPage(final boolean refresh) {
        // Example: with page 2, a load-more fetches 3; a refresh fetches 1 and resets page to 1
        // immediately.
        final int nextPage = refresh ? 1 : page + 1;
        if (refresh) {
            page = 1;
        }

        // Reads the host context from the view, which loadData has just confirmed is non-null and
        // alive.
        FocusPageRequest apiFollowVideo = new FocusPageRequest(view.getHostContext());
        apiFollowVideo.fetchPage(nextPage, 30,
                new PageProtocolResponse<FxMusicSvFocusVideoEntity>(
                        FxMusicSvFocusVideoEntity.class,
                        new TypeToken<List<FxMusicSvFocusVideoEntity>>(){}.getType(),
                        "hasNext", "list", "count") {

                    @Override
                    public void fail(int errCode, String errors, ErrorInfo errorInfo) {
                        // loading is cleared as soon as the response arrives, even when its
                        // handling is deferred, so a new loadData may start before onReady.
                        loading = false;
                        if (refresh && listener != null) {
                            // A refresh failure with a Signaler attached is stored first and then
                            // signalled; any other failure is shown immediately.
                            deferFailure();
                            listener.signal();
                        } else {
                            handleFailure();
                        }
                    }

                    @Override
                    public void onSuccess(boolean hasNext, List<FxMusicSvFocusVideoEntity> list, int count) {
                        loading = false;
                        if (!refresh) {
                            // Only a load-more merges, and it does so against the view's current
                            // list before display.
                            list = mergeList(getCachedList(), list);
                        }
                        if (refresh && listener != null) {
                            deferSuccess(list, hasNext, nextPage);
                        } else {
                            handleSuccess(list, hasNext, nextPage);
                        }
                        // The task is stored before signal() is called, so an onReady triggered by
                        // the signal finds it.
                        if (refresh && listener != null) {
                            listener.signal();
                        }
                    }
                });
    }

    private void deferFailure() {
        // Only one task is held, so a newer deferred result replaces one that has not run yet.
        pendingTask = new Runnable() {
            @Override
            public void run() {
                handleFailure();
            }
        };
    }

    private void handleFailure() {
        // loading is reset again because this also runs later through onReady.
        loading = false;
        if (view != null && !view.isDestroyed()) {
            view.onLoadFinish();
            view.showError(-1, "加载数据失败，点击重试");
        }
    }

    private void deferSuccess(final List<FxMusicSvFocusVideoEntity> entities,
                              final boolean hasNext,
                              final int nextPage) {
        // Captures the list, hasNext and page as they were at response time.
        pendingTask = new Runnable() {
            @Override
            public void run() {
                handleSuccess(entities, hasNext, nextPage);
            }
        };
    }

    private void handleSuccess(List<FxMusicSvFocusVideoEntity> list, boolean hasNext, int nextPage) {
        loading = false;
        if (view == null || view.isDestroyed()) {
            return;
        }
        view.onLoadFinish();
        // Example: nextPage 1 sets page to 1 and calls showData(true, list), which replaces the
        // view's list.
        this.page = nextPage;
        this.hasMore = hasNext;

        view.showData(nextPage == 1, list);
    }

    // Entries already shown are updated in place and dropped from the new page
    private List<FxMusicSvFocusVideoEntity> mergeList(List<FxMusicSvFocusVideoEntity> oldList,
                                            List<FxMusicSvFocusVideoEntity> newList) {
        // A null or empty old list, or an empty new page, returns the new page unchanged.
        if (newList == null || newList.isEmpty() || oldList == null || oldList.isEmpty()) {
            return newList;
        }
        Iterator<FxMusicSvFocusVideoEntity> iterator = newList.iterator();
        while (iterator.hasNext()) {
            FxMusicSvFocusVideoEntity entity = iterator.next();
            if (entity == null) {
                continue;
            }
            // Example: old [A, B] and new [B', C], where B' equals B, leaves old as [A, B'] and
            // returns [C].
            int index = oldList.indexOf(entity);
            if (index >= 0) {
                oldList.set(index, entity);
                iterator.remove();
            }
        }
        return newList;
    }

    @Override
    public void attach(Signaler listener) {
        this.listener = listener;
    }

    @Override
    public void onReady() {
        // Runs the stored task once and then clears it; with no task stored, nothing happens.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }
}
