/*
 * Base view contract for both opus views: a loading flag and a listener whose callbacks report
 * messages, selection counts, page changes and refresh results.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter;

public interface ViewContract {
    interface BaseView {
        void setLoading(boolean loading);
        void setListener(ViewListener listener);
    }

    interface ViewListener {
        void onMessage(String msg);
        void onSelected(boolean fromClick, int count);
        void onPageChanged(int index, int count);
        void onRefresh(boolean success);
    }
}
