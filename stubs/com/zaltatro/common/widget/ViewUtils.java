/* Stand-in for the host app's view helper. */
package com.zaltatro.common.widget;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {
    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getLocalVisibleRect(new Rect());
    }

    public static boolean hasSameTag(View view, String tag) {
        return isTagEqual(view, tag);
    }

    public static boolean isTagEqual(View view, Object tag) {
        return view.getTag() != null && view.getTag().equals(tag);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void setupRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }

    public static void initRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
        setupRecyclerView(recyclerView);
    }

    public static boolean isVisibleOnScreen(View view) {
        return isViewVisible(view);
    }
}
