/* Stand-in for the host's bottom popup dialog: a dialog that can be shown pinned to the bottom. */
package com.zaltatro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showFromBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
