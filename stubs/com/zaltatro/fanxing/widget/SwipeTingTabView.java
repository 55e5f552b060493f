/* Stand-in for the host app's tab strip: one text tab per title; a tap selects it and tells the listener. */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeTingTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private OnTabSelectedListener listener;

    public SwipeTingTabView(Context context) {
        this(context, null);
    }

    public SwipeTingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabArray(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.rgb(0x20, 0x8c, 0xe0) : Color.GRAY);
        }
    }

    public void setTabIndicatorVisible(boolean visible) {
    }

    public void setAutoSetBg(boolean auto) {
    }

    public void updateIndicator(int position, float offset, int offsetPixels) {
    }

    public void setTabItemSize(int position) {
    }

    public void scrollIndicator(int position, float offset, int offsetPixels) {
        updateIndicator(position, offset, offsetPixels);
    }

    /** The tab's item view with its badge; these plain text tabs have none, so null. */
    public View getTabView(int index) {
        View tab = index >= 0 && index < getChildCount() ? getChildAt(index) : null;
        return tab instanceof android.view.ViewGroup ? tab : null;
    }
}
