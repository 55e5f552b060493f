/*
 * Declares the view and presenter interfaces for the focus page's sections, all nested in one
 * holder class. Every view interface defaults isDestroyed to isActivityFinished, so implementers
 * supply only the latter. Default methods map shared names such as showData, getDataList,
 * getPageSize and hasMore onto section-specific methods. Callers can use those shared names
 * without knowing which section they hold.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.content.Context;

import com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp.BasePresenter;
import com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp.BaseView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusHeadEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusRecommEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;

import java.util.List;

/**
 * Contracts for the focus page's three sections: heads, videos and recommendations. Each view is
 * bound to the FocusPagePresenter.
 */
public class FocusContract
{
    public interface HeadView extends BaseView<FocusPageContract.FocusPagePresenter>
    {
        void showHeadList(boolean isFirstPage, int page, List<FxMusicSvFocusHeadEntity> headList);
        void showHeaderInfo(String tip, int page);
        void showError(int code, String errtext);

        /**
         * Checked by presenters before any view call that follows background work.
         */
        @Override
        default boolean isDestroyed() { return isActivityFinished(); }
        /**
         * Implementations answer this for the default isDestroyed above.
         */
        boolean isActivityFinished();
        void onLoadState(LoadStateHolder.LoadStateListener listener);
        /**
         * The view owns the shown list; presenters read it back when later pages arrive.
         */
        List<FxMusicSvFocusHeadEntity> getHeadList();
    }


    public interface HeadPresenter extends BasePresenter
    {
        void setAudioId(long audioId);
        void setLoading(boolean loading);
        boolean isEnd();
        int getPageCount();
        /**
         * The default only passes the refresh flag to setLoading and starts no request, so an
         * implementation relying on it fetches nothing.
         */
        default void loadData(boolean refresh) { setLoading(refresh); }
        /**
         * The page size is whatever getPageCount reports.
         */
        default int getPageSize() { return getPageCount(); }
        /**
         * Derived by negation: when isEnd returns true, hasMore returns false.
         */
        default boolean hasMore() { return !isEnd(); }
        /**
         * The default only stores the given id through setAudioId.
         */
        default void onVideoOpened(long kugouId) { setAudioId(kugouId); }
    }



    /**
     * Adds player resumption and a refresh-enabled query on top of the video section contract, so
     * a FocusView is also a FocusVideoView.
     */
    public interface FocusView extends FocusVideoView
    {
        void resumePlayer();
        boolean isRefreshEnabled();
    }

    public interface FocusVideoView extends BaseView<FocusPageContract.FocusPagePresenter>
    {
        void showRecommendList(boolean isFirstPage, List<FxMusicSvFocusVideoEntity> list);
        /**
         * Lets callers that use the shared name reach this section's list display.
         */
        default void showData(boolean isFirstPage, List<FxMusicSvFocusVideoEntity> list) { showRecommendList(isFirstPage, list); }
        void showError(int code, String errtext);

        @Override
        default boolean isDestroyed() { return isActivityFinished(); }
        boolean isActivityFinished();
        void onLoadState(LoadStateHolder.LoadStateListener listener);
        Context getContext();
        default Context getHostContext() { return getContext(); }
        List<FxMusicSvFocusVideoEntity> getVideoList();
        /**
         * Returns the same list as getVideoList, so the shared and section-specific getters never
         * diverge.
         */
        default List<FxMusicSvFocusVideoEntity> getDataList() { return getVideoList(); }
        void onRefreshStart();
        /**
         * Both load hooks default to doing nothing, unlike RecommendView, whose load-more hook
         * shows its loading indicator.
         */
        default void onLoadMoreStart() {}
        void showEmptyState();

        default void onLoadFinish() {}
    }



    /**
     * Declares nothing of its own and carries exactly the Presenter methods under a
     * section-specific name.
     */
    public interface FocusVideoPresenter extends Presenter
    {
    }

    /**
     * The paging queries below let a caller check isLoading and hasMoreData before asking for
     * another page.
     */
    public interface Presenter extends BasePresenter
    {
        int getPage();
        void loadData(boolean isFirstPage);

        boolean isLoading();
        boolean hasMoreData();
        int getPageSize();
    }



    public interface RecommendView extends BaseView<FocusPageContract.FocusPagePresenter>
    {
        /**
         * RecommendPresenterImpl overwrites entries of this list in place when merging later
         * pages, so it must support set.
         */
        List<FxMusicSvFocusRecommEntity> getRecommendList();
        void showRecommendList(boolean isFirstPage, List<FxMusicSvFocusRecommEntity> list);
        default List<FxMusicSvFocusRecommEntity> getDataList() { return getRecommendList(); }
        default void showData(boolean isFirstPage, List<FxMusicSvFocusRecommEntity> list) { showRecommendList(isFirstPage, list); }

        @Override
        default boolean isDestroyed() { return isActivityFinished(); }
        boolean isActivityFinished();
        void onLoadState(LoadStateHolder.LoadStateListener listener);
        void showLoading();
        void showError(int code, String errtext);
        void showNoMore();
        default void onRefreshStart() {}
        /**
         * Only load-more shows the loading indicator by default, while refresh start stays a
         * no-op.
         */
        default void onLoadMoreStart() { showLoading(); }

        void hideLoading();
    }



    /**
     * Unlike Presenter, this offers no getPage or isLoading query, so callers can only check
     * hasMore before loading.
     */
    public interface RecommendPresenter extends BasePresenter
    {
        void loadData(boolean isFirstPage);

        boolean hasMore();
        int getPageSize();
    }
}
