/*
 * Wraps OpusListPresenterImpl for the tab's grid. The public constructor builds an OpusListView
 * adapter over MusicListContract.View and registers with that view. The package-private
 * constructor accepts any OpusListView, so MusicListPagePresenter can supply its own adapter. The
 * Presenter methods are thin renames of the parent's: start becomes onStart, getTab becomes
 * getListType and setHasNext becomes setHasMore.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.os.Bundle;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.OpusListContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.OpusListPresenterImpl;

import java.util.List;

/** The paged music videos of the tab's grid: OpusListPresenterImpl, reporting to MusicListContract.View. */
public class MusicListPresenter extends OpusListPresenterImpl implements MusicListContract.Presenter {
    private Object currentParam;

    public MusicListPresenter(final MusicListContract.View view, Bundle arguments, AudioEntity audio) {
        this(new OpusListContract.OpusListView() {
            // The parent's detach call is mapped onto the grid's load-more display.
            public void detach() {
                view.showLoadMore();
            }

            public void showError(int code, String msg) {
                view.onLoadError(code, msg);
            }

            // Song changes are ignored here; only View2 in the page presenter listens for them.
            public void showAudio(AudioEntity audio) {
            }

            public void showList(boolean refresh, int total, List<OpusInfo> list) {
                // The total is dropped, so the grid receives only the refresh flag and the list.
                view.onOpusListLoaded(refresh, list);
            }

            // The parent's isLoading is answered by the grid's invalid-view check.
            public boolean isLoading() {
                return view.isViewInvalid();
            }

            public List<OpusInfo> getOpusList() {
                return view.getOpusList();
            }

            public void showLoading() {
                view.showLoading();
            }
        }, arguments, audio);
        // Only this constructor registers with a view; subclasses that use the other constructor
        // must bind themselves.
        view.setPresenter(this);
    }

    /**
     * This constructor is package-private, so only classes in this package can pass in their own
     * adapter.
     */
    MusicListPresenter(OpusListContract.OpusListView listView, Bundle arguments, AudioEntity audio) {
        super(listView, arguments, audio);
    }

    public void setCurrentParam(Object param) {
        currentParam = param;
    }

    public void start() {
        onStart();
    }

    public int getTab() {
        return getListType();
    }

    public int getPageIndex() {
        return getPage();
    }

    public void setHasNext(boolean hasNext) {
        setHasMore(hasNext);
    }

    public boolean hasNext() {
        return hasMore();
    }
}
