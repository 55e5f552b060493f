/*
 * Makes the horizontal ViewPager page vertically with two steps that must stay in step: the page
 * transformer moves each page from its horizontal slot to the vertical one, and touch events have
 * x and y swapped and rescaled before ViewPager reads them. The item and scroll methods convert
 * between pages, vertical pixels and ViewPager's horizontal scroll.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's vertical pager: a ViewPager whose pages are stacked top to bottom (a vertical swipe
 * turns the page). In loop mode the last page goes on to the first.
 */
public class LoopVerticalViewPager extends ViewPager {
    private boolean loopMode;
    private OnPageChangeListener pageChangeListener;

    public LoopVerticalViewPager(Context context) {
        this(context, null);
    }

    public LoopVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // translationX cancels the horizontal offset ViewPager gives a page, and translationY
        // places it that many heights down instead. On a 1080x1920 view, the page at position 1
        // moves 1080 px left and 1920 px down.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
        super.setOnPageChangeListener(listener);
    }

    /** The listener set last through setOnPageChangeListener. */
    public OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public void setLoopMode(boolean loopMode) {
        this.loopMode = loopMode;
    }

    /** Goes to the item; past the end it goes to the first one in loop mode. */
    public void switchToItem(int item, boolean smooth) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // Only indices past the end wrap, and only with a non-empty adapter: with 5 items, item 5
        // becomes 0, while negative items pass through unchanged.
        if (item >= count && loopMode && count > 0) {
            item = 0;
        }
        setCurrentItem(item, smooth);
    }

    /** Scrolls the pages by y pixels from the current one (x is unused in a vertical pager). */
    public void smoothScrollTo(int x, int y, int duration) {
        if (getHeight() > 0) {
            // y is rounded to whole pages of the view's height: on a 1920 px view, y 1000 moves
            // one page on, and y -900 rounds to 0 and stays.
            switchToItem(getCurrentItem() + Math.round(y / (float) getHeight()), duration > 0);
        }
    }

    /** How far the pages are scrolled, in the vertical pixels the user sees. */
    public int getCurrentScrollY() {
        // ViewPager scrolls one width per page, so scrollX is rescaled by height over width: 1080
        // on a 1080x1920 view gives 1920.
        return getWidth() == 0 ? 0 : Math.round(getScrollX() * (getHeight() / (float) getWidth()));
    }

    public int getClientHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        if (w > 0 && h > 0) {
            // Maps y to x and x to y in proportion, so a drag over a tenth of the height reads as
            // a tenth of the width; applied twice, it gives the event back.
            ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back so the event keeps its own coordinates for the dispatch that follows.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
