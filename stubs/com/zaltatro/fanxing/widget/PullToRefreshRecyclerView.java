/* Stand-in for the host app's pull-to-refresh RecyclerView. */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<KgDataRecylerView> {
    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected KgDataRecylerView createRefreshableView(Context context, AttributeSet attrs) {
        return new KgDataRecylerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
