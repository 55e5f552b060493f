package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;

import java.util.List;
import java.util.Set;

/**
 * Contract between the short-video works list and its presenter.
 */
public interface SvOpusContract {
    interface SvOpusView<T> extends UserOpusContract.Presenter {
        void showOpusList(T presenter);
        Context getContext();

        /**
         * The delete result carries the selected works, so the view knows which items the request
         * covered.
         */
        void showDeleteResult(boolean isSuccess, String message, Set<SvpSvOpus> selectedOpus);
        void showSvList(boolean isEmpty, boolean hasNext, boolean isNetworkError, int totalCount, List<SvpSvOpus> list);
        void setLoading(boolean loading);
        SvpSvOpus getOpus(int position);
    }

    interface SvOpusPresenter{
        void loadPage(boolean refresh);
        boolean getHasMore();
        boolean isSelf();
        void openVideoList(int position, List<SvpSvOpus> list);
        void deleteOpus(Set<SvpSvOpus> selectedOpus);
    }
}
