/* Stand-in for the host app's skinned selector text view: a plain TextView. */
package com.zaltatro.common.userCenter.wid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkinSelectorTextView extends TextView {
    public SkinSelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The host's button style: 2 is the call to act (follow), other values the done state. */
    public void setCurrType(int type) {
        setText(type == 2 ? "关注" : "已关注");
        setSelected(type != 2);
    }
}
