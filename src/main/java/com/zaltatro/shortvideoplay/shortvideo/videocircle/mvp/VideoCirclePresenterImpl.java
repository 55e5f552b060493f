/*
 * Loads the follow feed page by page for a VideoCircleView. loadData lets only one request run at
 * a time, and requestVideos asks VideoCircleRequest for page 1 or for the page after the last one
 * loaded. The response callbacks hide the footer, record the page and hasMore, and hand the list
 * to the view. Load-more results are first merged with the view's own list, so videos already
 * shown are updated rather than repeated. After destroy drops the view, late callbacks change only
 * the loading flag.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp.contract.VideoCirclePresenter;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp.contract.VideoCircleView;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.protocol.VideoCircleRequest;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class VideoCirclePresenterImpl implements VideoCirclePresenter {

    private VideoCircleView view;
    private Subscription subscription;
    private Subscription firstSubscription;
    /**
     * volatile so that isLoading sees the flag set in the response callbacks even if they run on
     * another thread.
     */
    private volatile boolean loading = false;
    /**
     * The last page loaded; it starts at 1, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Holds the hasMore flag from the last successful response.
     */
    private boolean hasMorePages = false; // 是否还有更多视频

    private VideoCircleRequest dataSource;

    public VideoCirclePresenterImpl(VideoCircleView view) {
        this.view = view;
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // Drops a request while one is in flight. Both callbacks clear the flag.
        if (loading) {
            return;
        }
        loading = true;
        // A refresh shows the view's loading row for an empty list, and a load-more shows the
        // footer row.
        if (isRefresh) {
            view.onLoadMore();
        } else {
            view.showLoadingFooter();
        }
        requestVideos(isRefresh);
    }

    @Override
    public void destroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (firstSubscription != null && !firstSubscription.isUnsubscribed()) {
            firstSubscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasMore() {
        return hasMorePages;
    }

    @Override
    public int getPageIndex() {
        return page;
    }

    public List<VideoInfo> getCurrentList() {
        return view == null ? null : view.getVideoList();
    }

    private void requestVideos(final boolean isRefresh) {
        final Type type = new TypeToken<List<VideoInfo>>() {
        }.getType();
        if (dataSource == null) {
            // Created on the first request from the view's host context and reused afterwards, so
            // the first loadData must come while the view is set.
            dataSource = new VideoCircleRequest(view.getHostContext());
        }
        // Refresh always asks for page 1. Otherwise it asks for the next page, so page 3 gives
        // request 4.
        final int requestPage = isRefresh ? 1 : page + 1;
        dataSource.requestVideos(GlobalUser.getKugouId(), requestPage, new PageProtocolResponse<VideoInfo>(VideoInfo.class, type) {
            @Override
            public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                loading = false;
                // The view is told only while it exists and its host is not finishing; loading is
                // cleared either way, so the next loadData can run.
                if (!(view == null || view.isHostFinishing())) {
                    view.hideLoadingFooter();
                    view.onLoadFailed(errorCode, "加载数据失败，点击重试");
                }
            }

            @Override
            public void onSuccess(boolean hasMore, List<VideoInfo> result) {
                loading = false;
                // The view is cleared by destroy and may be gone when the response arrives.
                if (view != null && !view.isHostFinishing()) {
                    view.hideLoadingFooter();
                    // 接口数据获取成功
                    page = requestPage;
                    // page and hasMorePages change only on success, so a failed load-more retries the
                    // same page.
                    hasMorePages = hasMore;
                    List<VideoInfo> data = result;
                    // A refresh replaces the list, so only load-more results are merged.
                    if (data != null && !isRefresh) {
                        data = mergeList(getCurrentList(), data);
                    }
                    // requestPage == 1 tells the view to replace its list; for a load-more, the
                    // list holds only videos the view does not show yet.
                    view.onDataLoaded(requestPage == 1, data);
                }
            }
        });
    }

    /**
     * 合并两个集合数据
     */
    private List<VideoInfo> mergeList(List<VideoInfo> oldData, List<VideoInfo> newData) {
        // Null or empty results are returned as they are, with nothing merged.
        if (newData == null || newData.isEmpty()) {
            return newData;
        }

        if (oldData.isEmpty()) {
            return newData;
        }

        // Items already shown are updated in place, matched by equals, and dropped from the new
        // list. Only unseen items are passed on.
        Iterator<VideoInfo> iterator = newData.iterator();
        while (iterator.hasNext()) {
            VideoInfo item = iterator.next();
            // Null entries are skipped but left in the returned list.
            if (item == null) {
                continue;
            }
            // indexOf uses VideoInfo.equals. A match replaces the shown entry in the view's own
            // list, which is changed in place, and the iterator removes it from newData, so
            // newData must be modifiable. Old [A, B] and new [B', C] leave old as [A, B'] and
            // return [C].
            int index = oldData.indexOf(item);
            if (index >= 0) {
                oldData.set(index, item);
                iterator.remove();
            }
        }

        return newData;
    }

}
