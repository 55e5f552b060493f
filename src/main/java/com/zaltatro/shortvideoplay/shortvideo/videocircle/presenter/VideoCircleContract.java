/*
 * Pairs a Presenter that loads video data page by page with the View2 it drives. loadData(true)
 * asks for the first page and loadData(false) for the next page. The presenter first tells the
 * view to show a refreshing or loading-more state, then ends with hideLoading followed by
 * showError or showVideos. release detaches the view.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.presenter;

import android.content.Context;

import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;

import java.util.List;

public class VideoCircleContract {

    public interface Presenter {
        /**
         * 加载数据
         *
         * @param refresh true,刷新数据，false,加载更多
         */
        void loadData(boolean refresh);

        /**
         * 释放资源
         */
        void release();

        /**
         * 是否正在加载
         */
        boolean isLoading();

        /**
         * 是否有更多数据
         */
        boolean isHasMore();

        /**
         * 当前的页码
         */
        int getPage();
    }

    public interface View2 {

        /**
         * 告诉V层，显示加载中的UI
         */
        void showRefreshing();

        /**
         * 显示加载更多
         */
        void showLoadingMore();

        /**
         * 隐藏加载中的UI
         */
        void hideLoading();

        void showError(int errorCode, String errorMsg);

        /**
         * 显示视频数据
         *
         * @param isFirst 第一页的数据
         * @param videos  请求的视频的列表
         */
        void showVideos(boolean isFirst, List<VideoInfo> videos);

        /**
         * 获取显示的视频数据
         */
        List<VideoInfo> getVideos();

        Context getContext();

        /**
         * Lets the presenter drop a late response when the screen is closing.
         */
        boolean isFinishing();
    }
}
