/*
 * Presenter and view interfaces for a paged OpusInfo list tied to an AudioEntity;
 * OpusListPresenterImpl implements the presenter side. The presenter exposes getters and setters
 * for its paging state and list type, and the view receives pages, audio details and errors.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.base.BasePresenter;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.base.BaseView;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

import java.util.List;

public interface OpusListContract {

    interface OpusListPresenter extends BasePresenter {
        void setPage(int page);

        void loadData(boolean refresh);

        @Override
        void onResume();

        void setHasMore(boolean hasMore);

        void setFirstPage(int firstPage);

        @Override
        void onPause();

        void setListType(int listType);

        int getListType();

        boolean hasMore();

        int getPageSize();

        int getPage();

        @Override
        void onDestroy();
    }

    interface OpusListView extends BaseView<OpusListPresenter> {

        void detach();

        void showError(int code, String msg);

        void showAudio(AudioEntity audio);

        /**
         * OpusListPresenterImpl passes the reply's total, or 0 from its fallback path, as the int
         * argument.
         */
        void showList(boolean refresh, int page, List<OpusInfo> datalist);

        @Override
        boolean isLoading();

        List<OpusInfo> getOpusList();

        void showLoading();
    }
}
