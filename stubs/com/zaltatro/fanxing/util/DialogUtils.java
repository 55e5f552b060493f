/* Stand-in for the host app's dialog helper: confirm dialogs with OK and cancel buttons, labelled
   with the system's OK and Cancel where the caller gives no label. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Builds AlertDialog confirms; the one-element array lets the button listeners reach the dialog
 * created after them. showFreeFlowDialog ignores play and uses fixed English labels. The Context
 * overload casts, so a non-Activity context throws ClassCastException.
 */
public class DialogUtils {

    public interface OnConfirmListener {
        void onOKClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    public static Dialog showConfirmDialog(Activity activity, String message, String ok, String cancel,
                                           final OnConfirmListener listener) {
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(ok) ? activity.getString(android.R.string.ok) : ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOKClick(dialog[0]);
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(cancel) ? activity.getString(android.R.string.cancel) : cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancelClick(dialog[0]);
                    }
                }).create();
        dialog[0].show();
        return dialog[0];
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /** Asks before playing on mobile data without a free-flow plan; OK goes on. */
    public static Dialog showFreeFlowDialog(Activity activity, boolean play, final ConfirmCallback callback) {
        return showConfirmDialog(activity, "Play on mobile data?", "OK", "Cancel", new OnConfirmListener() {
            @Override
            public void onOKClick(Dialog dialog) {
                dialog.dismiss();
                callback.onConfirm();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /** The listener under the name some callers use. */
    public interface ConfirmListener extends OnConfirmListener {
    }

    public static Dialog showConfirmDialog(android.content.Context context, String message, String ok, String cancel,
                                           OnConfirmListener listener) {
        return showConfirmDialog((Activity) context, message, ok, cancel, listener);
    }
}
