/*
 * Contract between a view and a presenter for a paged list of related short videos: the view
 * receives its presenter through showItem, pages through showPage and a busy state through
 * setLoading, while the presenter handles paging, item clicks and opening the player.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.content.Context;

import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;

import java.util.List;

public interface MusicCollectionContract2 {
    public interface View2<T> {
        void showItem(T item);

        void showPage(boolean refresh, boolean hasMore, boolean needLogin, List<RelatedChuanSvEntity.DataBean> list);

        void setLoading(boolean loading);

        Context getContext();
    }

    public interface Presenter {
        void onItemClick(RelatedChuanSvEntity.DataBean dataBean);

        void loadPage(boolean refresh);

        boolean hasMore();

        void openShortVideo();

        String getMixId();
    }

}
