/*
 * Pairs the view and presenter for the Lv opus list. The presenter loads pages, deletes by two id
 * sets, reports whether the viewer owns the list and opens a clicked item. The view receives
 * pages, delete results and loading state, and is given its presenter through showOpusList.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;

import java.util.List;
import java.util.Set;

public interface LvOpusContract {
    interface LvOpusView<T> extends UserOpusContract.Presenter {
        void showOpusList(T presenter);

        Context getContext();

        void showLoading(boolean showEmptyView);

        void showDeleteResult(boolean success, String message,
                              Set<String> lvIdSet,
                              Set<String> kgsvIdSet);

        /**
         * isFirstPage tells the view whether to replace or append; isNetworkError separates a
         * failed load from an empty one.
         */
        void showLvList(boolean isFirstPage, boolean hasNext, boolean isNetworkError, int totalCount,
                        List<SvpLvOpus.SvpLvItem> list);


    }

    interface LvOpusPresenter {
        void loadData(boolean refresh);

        void deleteOpus(Set<String> lvIdSet, Set<String> kgsvIdSet);
        boolean hasMore();

        boolean isOwner();

        void onOpusClick(SvpLvOpus.SvpLvItem item);
    }
}
