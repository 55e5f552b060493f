/*
 * Registers itself as a list's scroll listener and turns AbsListView's callbacks into a simpler
 * report. Every state change and every scroll recomputes an estimated vertical offset, compares it
 * with the previous offset to get the direction, and passes state, direction and offset on. Raw
 * onScroll calls are forwarded before that report.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.helper;

import android.view.View;
import android.widget.AbsListView;

/**
 * Follows a list's scrolling and reports its state, direction and offset. States: 1 while the
 * list moves, 2 once it comes to rest. Directions: 1 when the content moves up (towards later
 * rows), 2 when it moves down, 0 when the offset did not change.
 */
public class ListScrollHelper<T extends AbsListView> implements AbsListView.OnScrollListener {

    public static final int STATE_SCROLLING = 1;
    public static final int STATE_IDLE = 2;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    private OnScrollChangedListener listener;
    private int lastScrollY;
    private int state = STATE_IDLE;

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollState, int scrollDirection, int scrollY);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public void attach(T listView) {
        listView.setOnScrollListener(this);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both the touch and fling states count as scrolling; only SCROLL_STATE_IDLE maps to idle.
        state = scrollState == SCROLL_STATE_IDLE ? STATE_IDLE : STATE_SCROLLING;
        report(view);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        report(view);
    }

    private void report(AbsListView view) {
        View first = view.getChildAt(0);
        if (listener == null || first == null) {
            return;
        }
        // Rows before the first visible one are counted at the first row's height.
        int scrollY = view.getFirstVisiblePosition() * first.getHeight() - first.getTop();
        // With position 3 first, rows 100 px high and that row's top at -40, the offset is 3 * 100
        // + 40 = 340; after a previous 300, that reads as DIRECTION_UP.
        int direction = scrollY > lastScrollY ? DIRECTION_UP : scrollY < lastScrollY ? DIRECTION_DOWN : 0;
        // lastScrollY starts at 0 and changes only when a report goes out, so with no listener or
        // no rows, the next direction still compares with the last reported offset.
        lastScrollY = scrollY;
        listener.onScrollChanged(state, direction, scrollY);
    }
}
