/*
 * Stand-in for the host app's list with a slide header: a ListView whose first row is a header
 * container (SlideHeaderView) holding the page's header view over a background.
 */
package com.zaltatro.android.app.swipeback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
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
    private boolean dragEnabled = true;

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
        dragEnabled = enabled;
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
        slideHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setSlideHeaderBackground(int resId) {
        slideHeaderView.setBackgroundResource(resId);
    }

    public void setSlideHeaderBackground(Bitmap bitmap) {
        slideHeaderView.setBackground(new BitmapDrawable(getResources(), bitmap));
    }
}
