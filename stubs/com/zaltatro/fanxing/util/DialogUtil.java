/* Stand-in for the host app's confirm dialog helper: a message with OK and cancel buttons. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class DialogUtil {

    public interface OnDialogClickListener {
        void onOKClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    public static Dialog showConfirmDialog(Activity activity, String message, String ok, String cancel,
                                           final OnDialogClickListener listener) {
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOKClick(dialog[0]);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancelClick(dialog[0]);
                    }
                }).create();
        dialog[0].show();
        return dialog[0];
    }
}
