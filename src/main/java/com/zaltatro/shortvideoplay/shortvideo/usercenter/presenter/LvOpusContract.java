/*
 * Contract between an Lv opus list view and its presenter: the presenter pages the list, deletes
 * selected items through shareItems and starts playback, and reports results through the view's
 * callbacks.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;

import java.util.List;
import java.util.Set;

public interface LvOpusContract {
    interface LvOpusView<T> extends ViewContract.BaseView {
        Context getContext();

        void showLoading(boolean visible);

        /**
         * Gets back the same set passed to shareItems, with the response data or error message.
         */
        void onSubmitResult(boolean success, String msg, Set<SvpLvOpus.SvpLvItem> items);

        void showList(boolean refresh, boolean hasNext, boolean error, int count, List<SvpLvOpus.SvpLvItem> items);

        void showData(T datas);
    }

    interface LvOpusPresenter {
        void shareItems(Set<SvpLvOpus.SvpLvItem> removeItems);

        void loadPage(boolean refresh);

        boolean hasMore();

        boolean isOwner();

        void playItem(SvpLvOpus.SvpLvItem item);
    }
}
