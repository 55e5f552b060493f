/*
 * Defines what the presenter calls on the follow feed screen: its context and current list, the
 * loading rows, results and failures, and whether its host is finishing.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp.contract;

import android.content.Context;

import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;

import java.util.List;

/**
 * The follow feed's view: VideoCircleFragment.
 */
public interface VideoCircleView {

    Context getHostContext();

    List<VideoInfo> getVideoList();

    void onDataLoaded(boolean isRefresh, List<VideoInfo> list);

    /**
     * Shows the loading row while the list is still empty.
     */
    void onLoadMore();

    void showLoadingFooter();

    void hideLoadingFooter();

    void onLoadFailed(int code, String error);

    boolean isHostFinishing();
}
