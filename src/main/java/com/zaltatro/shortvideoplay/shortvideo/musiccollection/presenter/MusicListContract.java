/*
 * Pairs presenter and view interfaces for two paged OpusInfo lists. Each view is a BaseView typed
 * with its own presenter. Each view reports isLoading, shows errors by code and message, and
 * exposes its current list. The second pair also passes an AudioEntity and a page number to its
 * view.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.base.BasePresenter;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.base.BaseView;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

import java.util.List;

public interface MusicListContract {

    interface MusicListPresenter extends BasePresenter {
        void setPage(int page);

        void loadData(boolean refresh);

        @Override
        void onResume();

        void setHasMore(boolean hasMore);

        void setFirstPage(int firstPage);

        @Override
        void onPause();

        int getListType();

        boolean hasMore();

        int getPageSize();

        int getPage();

        @Override
        void onDestroy();
    }

    /**
     * showList here receives a refresh flag and the items, with no page number.
     */
    interface MusicListView extends BaseView<MusicListPresenter> {

        void showError(int code, String msg);

        void showList(boolean refresh, List<OpusInfo> datalist);

        @Override
        boolean isLoading();

        void detach();

        void showLoading();

        List<OpusInfo> getList();
    }

    /**
     * Same as MusicListPresenter, minus setFirstPage and getPage.
     */
    interface AudioOpusPresenter extends BasePresenter {
        void setPage(int page);

        void loadData(boolean refresh);

        @Override
        void onResume();

        void setHasMore(boolean hasMore);

        @Override
        void onPause();

        int getListType();

        boolean hasMore();

        int getPageSize();

        @Override
        void onDestroy();
    }

    /**
     * Adds showAudio and a page-carrying showList compared with MusicListView.
     */
    interface AudioOpusView extends BaseView<AudioOpusPresenter> {

        void showError(int code, String msg);

        void showAudio(AudioEntity audio);

        void showList(boolean refresh, int page, List<OpusInfo> datalist);

        @Override
        boolean isLoading();

        void detach();

        List<OpusInfo> getOpusList();

        void showLoading();
    }
}
