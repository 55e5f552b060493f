/* Stand-in for the host app's swipeable tab pager. */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.zaltatro.common.base.ViewPager;

public class SwipeViewPage extends ViewPager {

    /** Tells the pager whether there is a page before or after the current one. */
    public interface OnPageClick {
        boolean hasPreviousPage();

        boolean hasNextPage();
    }

    public SwipeViewPage(Context context) {
        super(context);
    }

    public SwipeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Re-reads the (emptied) adapter so its pages go away. */
    public void clearPages() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void switchToPage(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }

    /** Asked before a swipe whether it may go on. */
    public interface SwipeCallback {
        boolean canSwipeLeft();

        boolean canSwipeRight();
    }

    private SwipeCallback swipeCallback;
    private boolean swipeEnabled = true;

    public void setSwipeCallback(SwipeCallback callback) {
        this.swipeCallback = callback;
    }

    public void setCurrentPage(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }

    public void disableSwipe() {
        swipeEnabled = false;
    }

    public void enableSwipe() {
        swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public void switchToItem(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }
}
