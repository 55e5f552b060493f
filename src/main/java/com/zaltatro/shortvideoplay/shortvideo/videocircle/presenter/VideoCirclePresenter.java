/*
 * Loads the video circle feed page by page and pushes the results into a View2. loadData sets a
 * loading flag and shows a progress state, then requestPage sends the request. The callbacks clear
 * the flag, update page and hasMore, and hand the list to the view. On a next-page load, items
 * already on screen are replaced in place and only the new ones are passed on. release drops the
 * view, so any later callback returns without touching the UI.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.presenter;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.protocol.VideoCircleRequest;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class VideoCirclePresenter implements VideoCircleContract.Presenter {

    private VideoCircleContract.View2 view;
    private VideoCircleRequest model;

    /**
     * Only one request runs at a time: loadData ignores calls while this is set, and both
     * callbacks clear it, even when the view is gone.
     */
    private volatile boolean loading = false;
    /**
     * The last page loaded successfully; it starts at 1 and changes only in onSuccess.
     */
    private int page = 1;
    private boolean hasMore = false;

    private Subscription refreshSubscription;
    private Subscription loadSubscription;

    public VideoCirclePresenter(VideoCircleContract.View2 view2) {
        this.view = view2;
    }

    /**
     * 数据加载的方定义
     *
     * @param refresh true:为刷新，false为加载更多
     */
    @Override
    public void loadData(boolean refresh) {
        //正在加载的时候，直接返回
        if (loading) {
            return;
        }

        //设置加载中的状态为true
        loading = true;

        //告知View层显示加载视频数据中的View
        if (refresh) {
            //当为刷新的时候
            view.showRefreshing();
        } else {
            //为加载更多的时候
            view.showLoadingMore();
        }

        requestPage(refresh);
    }

    @Override
    public void release() {
        // Unsubscribes any subscription that is still held, then nulls the view, which the
        // callbacks check before touching the UI.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        this.view = null;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public int getPage() {
        return page;
    }

    public List<VideoInfo> getVideos() {
        return view == null ? null : view.getVideos();
    }

    /**
     * 获取数据
     */
    private void requestPage(final boolean isRefresh) {
        Type videoListType = new TypeToken<List<VideoInfo>>() {
        }.getType();

        if (model == null) {
            // Created on the first request from the view's context, then reused for later pages.
            model = new VideoCircleRequest(view.getContext());
        }

        // A refresh always asks for page 1; otherwise it asks for one past the last successful
        // page. With page 3, a load-more asks for 4; if that fails, page stays 3 and the retry
        // asks for 4 again.
        final int requestedPage = isRefresh ? 1 : page + 1;

        model.requestVideos(GlobalUser.getKugouId(), requestedPage, new PageProtocolResponse<VideoInfo>(
                VideoInfo.class, videoListType) {
            @Override
            public void fail(int errorCode, String msg, ErrorInfo error) {
                loading = false;

                if (view == null || view.isFinishing()) {
                    return;
                }

                //刷新View
                view.hideLoading();
                view.showError(errorCode, "加载数据失败，点击重试");
            }

            @Override
            public void onSuccess(boolean hasNextPage, List<VideoInfo> videos) {
                loading = false;

                if (view == null || view.isFinishing()) {
                    return;
                }

                view.hideLoading();

                //刷新当前页码，
                page = requestedPage;

                //是否有下一页的标示
                hasMore = hasNextPage;

                //这个方法处理，在加载更多时，查看当前的列表数据是否和返回的数据重复，重复处理一下
                List list = videos != null && !isRefresh ? mergeVideos(getVideos(), videos) : videos;

                view.showVideos(requestedPage == 1, list);
            }
        });
    }

    /**
     * Takes the on-screen list and the new page. Each new item equal to one on screen (by equals,
     * via indexOf) overwrites that entry in the on-screen list and is removed from the new page.
     * Example: on screen [A, B] and response [B2, C], with B2 equal to B, gives on screen [A, B2]
     * and returns [C]. Both lists are changed in place.
     */
    private List<VideoInfo> mergeVideos(List<VideoInfo> videos, List<VideoInfo> superset) {
        if (superset == null || superset.isEmpty() || videos.isEmpty()) { //查看给定的数据，是否为空
            return superset;
        }

        //返回的数据和当前的数据有重复的，替换一下
        Iterator iterator = superset.iterator();
        while (iterator.hasNext()) {
            VideoInfo video = (VideoInfo) iterator.next();
            if (video != null) {
                int indexVideo = videos.indexOf(video);
                if (indexVideo >= 0) {
                    videos.set(indexVideo, video);
                    iterator.remove();
                }
            }
        }

        return superset;
    }
}
