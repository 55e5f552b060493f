/*
 * Adapts OpusListPresenterImpl to LoadStateHolder. The constructor hands the parent an anonymous
 * OpusListView whose calls forward to the tab's View2, then registers this presenter as that
 * view's listener. Results flow from the parent, through the anonymous view, to the View2. Paging
 * requests go back the other way through the listener methods, which only rename parent calls:
 * request type becomes list type, init becomes onStart and release becomes onDestroy.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.os.Bundle;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.OpusListContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.OpusListPresenterImpl;

import java.util.List;

/**
 * The paged opus list of a music page tab: OpusListPresenterImpl as a LoadStateListener, with its
 * results handed to the tab's View2.
 */
public class MusicCollectionPresenterImpl extends OpusListPresenterImpl implements LoadStateHolder.LoadStateListener {

    public MusicCollectionPresenterImpl(final LoadStateHolder.View2 view, Bundle arguments, AudioEntity audio) {
        super(new OpusListContract.OpusListView() {
            // This is a no-op because View2 has no matching call.
            public void detach() {
            }

            public void showError(int code, String msg) {
                view.showError(code, msg);
            }

            public void showAudio(AudioEntity audio) {
                view.notifyAudioChanged(audio);
            }

            // The page number is passed through as the view's pageIndex, and refresh becomes
            // byUser.
            public void showList(boolean refresh, int page, List<OpusInfo> list) {
                view.onDataLoaded(refresh, page, list);
            }

            // The parent's isLoading is answered by the activity-finished check, so it reports
            // true once the screen is finishing.
            public boolean isLoading() {
                return view.isActivityFinished();
            }

            public List<OpusInfo> getOpusList() {
                return view.getOpusList();
            }

            public void showLoading() {
                view.showLoading();
            }
        }, arguments, audio);
        // This runs after super() because the anonymous view cannot capture this before
        // construction; it captures only the final view parameter.
        view.setLoadStateListener(this);
    }

    public void setRequestType(int requestType) {
        setListType(requestType);
    }

    public void init() {
        onStart();
    }

    public int getTab() {
        return getListType();
    }

    public void setHasNext(boolean hasNext) {
        setHasMore(hasNext);
    }

    public boolean hasNext() {
        return hasMore();
    }

    public int getPageIndex() {
        return getPage();
    }

    public void release() {
        onDestroy();
    }
}
