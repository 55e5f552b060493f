/*
 * Page state is keyed by page index and videos by id string. The mask flag is a plain get and set
 * pair, next to setBottomViewMasked.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.shortvideoplay.shortvideo.player.page.PlayPageState;

/**
 * The choose-star player's page state, as its pages read and change it: the play list, the page
 * shown, each page's state, the retry count and the entry mask.
 */
public interface IPlayerPresenter {

    /**
     * registerPage and releasePage both take the page's index as its key.
     */
    void registerPage(int pageIndex, PlayPageState state);

    void releasePage(int pageIndex);

    void saveOpusInfo(int pageIndex, OpusInfo info);

    String getCurrentVideoId();

    void removeVideo(String videoId);

    int getPageIndex();

    int getCurrentPosition();

    long getEnterTime();

    int getRetryCount();

    void setRetryCount(int count);

    boolean isMaskShowing();

    void setMaskShowing(boolean showing);

    void setBottomViewMasked(boolean masked);
}
