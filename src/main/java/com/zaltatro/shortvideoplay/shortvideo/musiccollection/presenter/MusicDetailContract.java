/*
 * Pairs a detail view, which shows a loading state, a fetched music-videos result or an error code
 * with a message, with a presenter whose only own method, loadData, starts the fetch.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp.BasePresenter;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp.BaseView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.MusicVideosRequest.MusicVideosResult;

public class MusicDetailContract
{
    public interface MusicDetailView extends BaseView<MusicDetailPresenter>
    {
        void showLoading();
        void showDetail(MusicVideosResult result);
        void showError(int code, String errmsg);

        @Override
        boolean isDestroyed();
    }



    public interface MusicDetailPresenter extends BasePresenter
    {
        void loadData();
    }
}
