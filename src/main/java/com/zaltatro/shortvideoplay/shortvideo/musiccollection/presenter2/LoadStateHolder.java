/*
 * Splits paged loading into two sides. LoadStateListener owns the song, list type, page, page
 * size, has-next flag and lifecycle. View2 shows progress, errors, the end of the list and each
 * loaded page. MusicCollectionPresenterImpl joins the two by registering itself through
 * setLoadStateListener.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

import java.util.List;

/**
 * 音乐作品列表的分页加载者与它的列表视图
 */
public interface LoadStateHolder {

    interface LoadStateListener {
        void setAudio(AudioEntity audio);

        void setRequestType(int requestType);

        void init();

        void loadData(boolean byUser);

        int getTab();

        void setPage(int page);

        void setHasNext(boolean hasNext);

        boolean hasNext();

        int getPageSize();

        int getPageIndex();

        void onPause();

        void onResume();

        void release();
    }

    interface View2 {
        List<OpusInfo> getOpusList();

        void notifyAudioChanged(AudioEntity audioEntity);

        /**
         * In MusicCollectionPresenterImpl, byUser receives the list's refresh flag and pageIndex
         * receives the page the parent reports.
         */
        void onDataLoaded(boolean byUser, int pageIndex, List<OpusInfo> opusInfos);

        void setLoadStateListener(LoadStateListener loadStateListener);

        void showLoading();

        void showError(int httpStatus, String msg);

        void showNoMore();

        boolean isActivityFinished();
    }
}
