/*
 * Separates the MV list's presenter, which loads pages, opens videos and starts recording, from
 * its view. The view gets each batch together with its refresh, has-more and hint flags, and
 * toggles a loading dialog.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.content.Context;

import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;

import java.util.List;

/** The vertical MV list of the music page as its list view sees it (RelatedVideoContract by the presenter's names). */
public interface MusicCollectionListContract {

    interface IPresenter {
        String getSource();

        void loadData(boolean refresh);

        boolean hasMore();

        void goRecord();

        void openVideo(RelatedChuanSvEntity.DataBean item);
    }

    /**
     * The view is generic in its presenter type, so a derived contract can bind a narrower
     * presenter.
     */
    interface IView<P> {
        void setPresenter(P presenter);

        Context getContext();

        void showData(boolean refresh, boolean hasMore, boolean showHint, List<RelatedChuanSvEntity.DataBean> list);

        void showLoadingDialog(boolean show);
    }
}
