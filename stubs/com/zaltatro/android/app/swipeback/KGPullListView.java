/*
 * Stand-in for the host app's list with a slide header: a ListView whose first row is a header
 * container (SlideHeaderView) holding the page's header view over a background. Dragged down at
 * the top of the list, the header stretches with the drag, up to its background's height, and
 * goes back to its default height when the touch ends. The host's own list drag is not stood in.
 */
package com.zaltatro.android.app.swipeback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class KGPullListView extends FrameLayout {

    /** The header row: holds the header view; its background is the slide header background. */
    public static class SlideHeaderView extends FrameLayout {
        private int backgroundHeight;

        public SlideHeaderView(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setSlideHeaderBackgroundHeight(int height) {
            backgroundHeight = height;
        }
    }

    private final ListView listView;
    private final SlideHeaderView slideHeaderView;
    private int defaultHeight;
    private float downY;

    public KGPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slideHeaderView = new SlideHeaderView(context);
    }

    public ListView getListView() {
        return listView;
    }

    public void setDragEnabled(boolean enabled) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean atTop = listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
        if (action == MotionEvent.ACTION_DOWN || !atTop) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE && defaultHeight > 0) {
            int stretch = (int) Math.max(0, ev.getY() - downY);
            setHeaderHeight(Math.max(defaultHeight, Math.min(defaultHeight + stretch, slideHeaderView.backgroundHeight)));
        }
        // The list and its touch listener see the stretched header before it goes back.
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setHeaderHeight(defaultHeight);
        }
        return handled;
    }

    private void setHeaderHeight(int height) {
        if (defaultHeight > 0 && slideHeaderView.getLayoutParams().height != height) {
            slideHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void setSlideHeaderView(View header) {
        slideHeaderView.removeAllViews();
        slideHeaderView.addView(header);
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(slideHeaderView);
        }
    }

    public SlideHeaderView getSlideHeaderView() {
        return slideHeaderView;
    }

    public void setDefaultSlideHeaderViewHeight(int height) {
        defaultHeight = height;
        slideHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setSlideHeaderBackground(int resId) {
        slideHeaderView.setBackgroundResource(resId);
    }

    public void setSlideHeaderBackground(Bitmap bitmap) {
        slideHeaderView.setBackground(new BitmapDrawable(getResources(), bitmap));
    }
}
