package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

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
        void showTip(String tip, int page);
        void showError(int code, String errtext);

        /**
         * Checked by presenters before any view call that follows background work.
         */
        @Override
        boolean isDestroyed();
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
    }



    public interface VideoView2 extends BaseView<FocusPageContract.FocusPagePresenter>
    {
        void showVideoList(boolean isFirstPage, List<FxMusicSvFocusVideoEntity> list);
        void showError(int code, String errtext);

        @Override
        boolean isDestroyed();
        Context getContext();
        List<FxMusicSvFocusVideoEntity> getVideoList();
        void showLoading();
        void showEmpty();

        void hideLoading();
    }



    public interface VideoPresenter extends BasePresenter
    {
        int getPage();
        void loadVideo(boolean isFirstPage);

        boolean isLoading();
        boolean isEnd();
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

        @Override
        boolean isDestroyed();
        void showLoading();
        void showError(int code, String errtext);

        void hideLoading();
    }



    public interface RecommendPresenter extends BasePresenter
    {
        void loadRecommend(boolean isFirstPage);

        boolean getHasMore();
        int getPageSize();
    }
}
