/* Stand-in for the host share module's view contract: the panel that offers share targets. */
package com.zaltatro.shortvideo.share.view;

import com.zaltatro.common.share.ui.ShareItem;

import rx.Observable;

public interface ISvShareUI {
    /** Emits the target the user picks. */
    Observable<ShareItem> getItemClickEvents();

    void hideView();

    void OnSharedSucceed(int shareType);
}
