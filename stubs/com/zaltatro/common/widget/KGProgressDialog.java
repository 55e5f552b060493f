/* Stand-in for the host's loading dialog: a dialog with a line of loading text. */
package com.zaltatro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class KGProgressDialog extends Dialog {
    private final TextView text;

    public KGProgressDialog(Context context) {
        super(context);
        text = new TextView(context);
        setContentView(text);
    }

    public void setLoadingText(int resId) {
        text.setText(resId);
    }
}
