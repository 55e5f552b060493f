/* Stand-in for the host app's pull list delegate: hands out the page's KGPullListView and its list. */
package com.zaltatro.android.app.swipeback;

import android.widget.ListView;

public class KGPullListDelegate {

    private final KGPullListView pullListView;

    public KGPullListDelegate(KGPullListView pullListView) {
        this.pullListView = pullListView;
    }

    public KGPullListView getPullListView() {
        return pullListView;
    }

    public ListView getListView() {
        return pullListView.getListView();
    }
}
