/*
 * Reuses MusicListPresenter's paging through its package-private constructor, which takes an
 * OpusListView directly. The grid adapter of the public constructor is therefore never built, and
 * an adapter over View2 is supplied instead.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.os.Bundle;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.OpusListContract;

import java.util.List;

/** The paged music videos of the nested top list: MusicListPresenter's paging, reporting to MusicListContract.View2. */
public class MusicListPagePresenter extends MusicListPresenter {

    public MusicListPagePresenter(final MusicListContract.View2 view, Bundle arguments, AudioEntity audio) {
        super(new OpusListContract.OpusListView() {
            public void detach() {
            }

            public void showError(int code, String msg) {
                view.onLoadError(code, msg);
            }

            public void showAudio(AudioEntity audio) {
                view.onAudioChanged(audio);
            }

            // The total reaches View2 as the count, whereas the grid's adapter drops it.
            public void showList(boolean refresh, int total, List<OpusInfo> list) {
                view.setListData(refresh, total, list);
            }

            // The parent's isLoading is answered by the view's detached-or-finishing check.
            public boolean isLoading() {
                return view.isDetachedOrFinishing();
            }

            public List<OpusInfo> getOpusList() {
                return view.getOpusList();
            }

            public void showLoading() {
                view.onLoadStart();
            }
        }, arguments, audio);
        // The constructor used here never calls MusicListContract.View.setPresenter, so binding to
        // the View2 is this subclass's own job.
        view.bindPagePresenter(this);
    }
}
