package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusHeadEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusRecommEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;

import java.util.List;

/**
 * 关注页的视图与加载者：视频列表、头部关注列表、空关注时的推荐用户
 */
public interface FocusContract {

    interface BaseView {
        void onLoadState(LoadStateHolder.LoadStateListener listener);

        void showError(int errorCode, String msg);

        boolean isActivityFinished();

        default boolean isDestroyed() {
            return isActivityFinished();
        }

        default void onRefreshStart() {
        }

        default void onLoadMoreStart() {
        }

        default void onLoadFinish() {
        }
    }

    interface BasePresenter {
        void loadData(boolean refresh);

        void onStart();

        void onResume();

        void onPause();

        void onDestroy();

        int getPageSize();

        default void resume() {
            onResume();
        }

        default void pause() {
            onPause();
        }

        default void destroy() {
            onDestroy();
        }
    }

    interface HeadView extends BaseView {
        List<FxMusicSvFocusHeadEntity> getHeadList();

        void showHeadList(boolean reset, int totalCount, List<FxMusicSvFocusHeadEntity> headList);

        void showHeaderInfo(String desc, int distanceMeter);
    }

    interface HeadPresenter extends BasePresenter {
        void setLoading(boolean refresh);

        boolean isEnd();

        int getPageCount();

        void setAudioId(long audioId);

        default void loadData(boolean refresh) {
            setLoading(refresh);
        }

        default int getPageSize() {
            return getPageCount();
        }

        default boolean hasMore() {
            return isEnd();
        }

        default void onVideoOpened(long kugouId) {
            setAudioId(kugouId);
        }
    }

    interface RecommendView extends BaseView {
        List<FxMusicSvFocusRecommEntity> getRecommendList();

        void showRecommendList(boolean isRefresh, List<FxMusicSvFocusRecommEntity> list);

        void showNoMore();

        void showLoading();

        default List<FxMusicSvFocusRecommEntity> getDataList() {
            return getRecommendList();
        }

        default void showData(boolean isRefresh, List<FxMusicSvFocusRecommEntity> list) {
            showRecommendList(isRefresh, list);
        }

        default void onLoadMoreStart() {
            showLoading();
        }
    }

    interface RecommendPresenter extends BasePresenter {
        boolean hasMore();
    }

    interface FocusVideoView extends BaseView {
        Context getHostContext();

        List<FxMusicSvFocusVideoEntity> getDataList();

        void showData(boolean isRefresh, List<FxMusicSvFocusVideoEntity> list);
    }

    interface FocusView extends FocusVideoView {
        List<FxMusicSvFocusVideoEntity> getVideoList();

        void showRecommendList(boolean isRefresh, List<FxMusicSvFocusVideoEntity> videos);

        void showEmptyState();

        void resumePlayer();

        boolean isRefreshEnabled();

        Context getContext();

        default Context getHostContext() {
            return getContext();
        }

        default List<FxMusicSvFocusVideoEntity> getDataList() {
            return getVideoList();
        }

        default void showData(boolean isRefresh, List<FxMusicSvFocusVideoEntity> list) {
            showRecommendList(isRefresh, list);
        }
    }

    interface Presenter extends BasePresenter {
        boolean isLoading();

        boolean hasMoreData();

        int getPage();
    }

    interface FocusVideoPresenter extends Presenter {
    }
}
