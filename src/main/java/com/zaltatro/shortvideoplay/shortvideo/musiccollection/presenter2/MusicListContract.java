/*
 * One presenter interface drives two possible views. View, the grid, gets whole loaded lists plus
 * separate loading and load-more signals. View2, the nested top list, also hears about song
 * changes, gets a count with each batch and gets an end-of-data signal. MusicListPresenter reports
 * to View and MusicListPagePresenter to View2.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

import java.util.List;

/** The music videos tab: its paged list presenter, the tab's grid (View) and the nested top list (View2). */
public interface MusicListContract {

    interface Presenter {
        void setCurrentParam(Object param);

        void start();

        void loadData(boolean refresh);

        int getTab();

        void setPage(int page);

        int getPage();

        /**
         * Both getPage and getPageIndex exist; MusicListPresenter answers getPageIndex from the
         * parent's getPage.
         */
        int getPageIndex();

        int getPageSize();

        void setHasNext(boolean hasNext);

        boolean hasNext();

        void onPause();

        void onResume();

        void onDestroy();
    }

    interface View {
        void setPresenter(Presenter presenter);

        List<OpusInfo> getOpusList();

        void onOpusListLoaded(boolean refresh, List<OpusInfo> data);

        void showLoading();

        void showLoadMore();

        void onLoadError(int code, String message);

        boolean isViewInvalid();
    }

    interface View2 {
        void bindPagePresenter(Presenter presenter);

        List<OpusInfo> getOpusList();

        void onAudioChanged(AudioEntity audio);

        /**
         * The count is the total passed to the parent's showList; the grid's View never receives
         * it.
         */
        void setListData(boolean refresh, int count, List<OpusInfo> list);

        void onLoadStart();

        void onLoadError(int code, String message);

        void onNoMoreData();

        boolean isDetachedOrFinishing();
    }
}
