/* Stand-in for the host app's horizontal RecyclerView inside a vertical list: keeps the parent from taking its drags when asked. */
package com.zaltatro.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HScrollFixRecyclerView extends RecyclerView {
    private boolean disallowIntercept;

    public HScrollFixRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisallowIntercept(boolean disallow) {
        this.disallowIntercept = disallow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disallowIntercept && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
