/*
 * The presenter and view here inherit MusicCollectionListContract's abstract methods and satisfy
 * them with defaults. The defaults forward to the names this contract declares, so an implementer
 * writes the five presenter methods named here plus IView's own methods.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;

import java.util.List;

/** MusicCollectionListContract under the names RelatedVideoPresenter uses; the defaults join the two. */
public interface RelatedVideoContract {

    interface Presenter extends MusicCollectionListContract.IPresenter {
        boolean hasMoreData();

        String getMixId();

        void openShortVideoPage();

        void loadList(boolean refresh);

        void playRelatedVideo(RelatedChuanSvEntity.DataBean item);

        /**
         * The list's source string is the mix id.
         */
        default String getSource() {
            return getMixId();
        }

        default void loadData(boolean refresh) {
            loadList(refresh);
        }

        default boolean hasMore() {
            return hasMoreData();
        }

        default void goRecord() {
            openShortVideoPage();
        }

        default void openVideo(RelatedChuanSvEntity.DataBean item) {
            playRelatedVideo(item);
        }
    }

    /**
     * View adds no abstract methods. onListLoaded and setLoading only forward to showData and
     * showLoadingDialog, which implementers still provide.
     */
    interface View<P> extends MusicCollectionListContract.IView<P> {
        default void onListLoaded(boolean refresh, boolean hasMore, boolean showHint, List<RelatedChuanSvEntity.DataBean> list) {
            showData(refresh, hasMore, showHint, list);
        }

        default void setLoading(boolean loading) {
            showLoadingDialog(loading);
        }
    }
}
