/* Stand-in for the host app's dialog helper: a plain loading dialog with a spinner. */
package com.zaltatro.shortvideo.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SvDialogUtil {
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
