/* Stand-in for the host app's title bar delegate: drives the title bar views of a page (back, title,
   right-hand text) found by their ids. */
package com.zaltatro.android.common.delegate;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.R;

public class TitleDelegate {

    public interface OnBackClickListener {
        void onBackClick(View v);
    }

    public interface OnRightTextClickListener {
        void onRightTextClick(View v);
    }

    private final View back;
    private final TextView title;
    private final TextView rightText;

    public TitleDelegate(View root) {
        back = root.findViewById(R.id.title_bar_back);
        title = (TextView) root.findViewById(R.id.title_bar_title);
        rightText = (TextView) root.findViewById(R.id.title_bar_right_text);
    }

    public void setOnBackClickListener(final OnBackClickListener listener) {
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBackClick(v);
                }
            });
        }
    }

    public void setTitle(CharSequence text) {
        if (title != null) {
            title.setText(text);
        }
    }

    public void setRightText(CharSequence text) {
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    public void setRightTextVisible(boolean visible) {
        if (rightText != null) {
            rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnRightTextClickListener(final OnRightTextClickListener listener) {
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightTextClick(v);
                }
            });
        }
    }

    public void setSearchVisible(boolean visible) {
    }

    public void setMenuVisible(boolean visible) {
    }

    public void setShareVisible(boolean visible) {
    }

    public void setBackVisible(boolean visible) {
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
