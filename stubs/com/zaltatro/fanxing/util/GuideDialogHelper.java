/* Stand-in for the host app's guide dialog that points to the live app. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GuideDialogHelper {
    public void prepare() {
    }

    public Dialog show(Activity activity, String title, String message) {
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
        dialog.show();
        return dialog;
    }
}
