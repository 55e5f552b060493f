/* Stand-in for the host app's share result callback. */
package com.zaltatro.common.share.callback;

public interface ShareCallback {
    void onShareSuccess();

    void onShareFail();

    void onShareCancel();

    void onShareItemClick(int type);
}
