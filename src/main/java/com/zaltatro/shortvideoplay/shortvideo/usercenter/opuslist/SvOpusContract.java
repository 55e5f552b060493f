/*
 * Pairs the view and presenter for the short-video opus list. The presenter loads pages, opens an
 * item by position, deletes a selected set and reports whether the list is the viewer's own. The
 * view gets pages, delete results with the same set and loading state.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;

import java.util.List;
import java.util.Set;

public interface SvOpusContract {
    interface SvOpusView<T> extends UserOpusContract.Presenter {
        void setPresenter(T presenter);
        Context getContext();

        void onDeleteResult(boolean isSuccess, String message, Set<SvpSvOpus> selectedOpus);
        void onPageLoaded(boolean isEmpty, boolean hasNext, boolean isNetworkError, int totalCount, List<SvpSvOpus> list);
        void showLoading(boolean loading);
        SvpSvOpus getOpus(int position);
    }

    interface SvOpusPresenter{
        void loadData(boolean refresh);
        boolean hasMore();
        boolean isSelf();
        void openOpus(int position, List<SvpSvOpus> list);
        void deleteOpus(Set<SvpSvOpus> selectedOpus);
    }
}
