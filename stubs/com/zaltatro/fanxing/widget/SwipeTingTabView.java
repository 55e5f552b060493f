/* Stand-in for the host app's tab strip: one tab per title, its text and a hidden badge; a tap selects it and tells the listener. */
package com.zaltatro.fanxing.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.R;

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
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            tab.addView(title);
            // the badge the page fills (hidden until it has a count)
            TextView badge = new TextView(getContext());
            badge.setId(R.id.music_tab_focus_tips);
            badge.setVisibility(GONE);
            tab.addView(badge);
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
            ((TextView) ((LinearLayout) getChildAt(i)).getChildAt(0)).setTextColor(i == index ? Color.rgb(0x20, 0x8c, 0xe0) : Color.GRAY);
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

    /** The tab's item view: its title and its badge. */
    public View getTabView(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }
}
