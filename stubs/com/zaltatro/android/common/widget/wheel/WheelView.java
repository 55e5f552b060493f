/*
 * Stand-in for the host's wheel picker widget: a plain working wheel. A vertical list showing the
 * adapter's rows around the current item (visibleItems rows, the current one in the middle); a
 * vertical drag moves the current item by the rows dragged, telling the scrolling listeners when
 * the drag starts and ends and the changing listeners when the item changes.
 */
package com.zaltatro.android.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {

    private ListAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private float downY;
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel(false);
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setViewAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        invalidateWheel(true);
    }

    public ListAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (kept within the adapter's rows), telling the changing listeners. */
    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = Math.max(0, Math.min(index, count() - 1));
        invalidateWheel(false);
        if (old != currentItem) {
            for (WheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    /** Rebuilds the shown rows from the adapter. */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            View row = adapter != null && i >= 0 && i < count() ? adapter.getView(i, null, this) : new View(getContext());
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float rowHeight = Math.max(1f, getHeight() / (float) Math.max(1, visibleItems));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) >= rowHeight / 2) {
                    dragging = true;
                    for (WheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                        l.onScrollingStarted(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setCurrentItem(currentItem + Math.round((downY - ev.getY()) / rowHeight));
                    for (WheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
