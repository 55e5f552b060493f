/* Stand-in for the host app's tab strip: its child views are the tabs; the current one is selected. */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeTabView extends LinearLayout {

    public interface OnTabClick {
        void dispatchTabClick(int position);
    }

    public SwipeTabView(Context context) {
        super(context);
    }

    public SwipeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** Follows a drag: the tab the drag is mostly over shows as selected. */
    public void scrollIndicator(int position, float positionOffset, int positionOffsetPixels) {
        setCurrentItem(positionOffset > 0.5f ? position + 1 : position);
    }
}
