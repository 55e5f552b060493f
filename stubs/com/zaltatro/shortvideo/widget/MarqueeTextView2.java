/* Stand-in for the host's scrolling one-line text (the marquee runs as the platform's marquee). */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView2 extends TextView {
    private boolean alwaysMarquee;

    public MarqueeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setAlwaysMarquee(boolean alwaysMarquee) {
        this.alwaysMarquee = alwaysMarquee;
        setEllipsize(alwaysMarquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    public void setData(String text) {
        setText(text);
    }

    public void startScroll() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
        setEllipsize(alwaysMarquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }
}
