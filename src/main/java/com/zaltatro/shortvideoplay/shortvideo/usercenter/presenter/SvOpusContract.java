/*
 * Contract between an Sv opus list view and its presenter: the presenter pages the list, deletes
 * selected items through shareItems and opens an item for playback, reporting back through the
 * view.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;

import java.util.List;
import java.util.Set;

public interface SvOpusContract {
    interface SvOpusView<T> extends ViewContract.BaseView {
        Context getContext();

        void showList(boolean refresh, boolean hasNext, boolean error, int count, List<SvpSvOpus> items);

        void showData(T datas);

        /**
         * openOpus uses this to look up the tapped item by position.
         */
        SvpSvOpus getOpusAt(int position);

        void onSubmitResult(boolean success, String msg, Set<SvpSvOpus> items);
    }

    interface SvOpusPresenter {
        void shareItems(Set<SvpSvOpus> removeItems);

        void loadPage(boolean refresh);

        boolean hasMore();

        boolean isOwner();

        void openOpus(int index, List<SvpSvOpus> values);
    }
}
