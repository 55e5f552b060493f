/*
 * Defines what the follow feed screen asks of its presenter: loading pages, reading the paging
 * state, and teardown.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.mvp.contract;

/**
 * The follow feed's presenter as VideoCircleFragment uses it.
 */
public interface VideoCirclePresenter {

    /**
     * @param isRefresh true loads page 1 again, false the next page
     */
    void loadData(boolean isRefresh);

    boolean hasMore();

    int getPageIndex();

    boolean isLoading();

    void destroy();
}
