/* Stand-in for the host app's toast helper: shows a short toast. */
package com.zaltatro.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static Toast show(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast show(Context context, int resId) {
        return show(context, context.getText(resId));
    }

    public static Toast showToast(Context context, CharSequence text) {
        return show(context, text);
    }

    public static Toast showError(Context context, CharSequence text) {
        return show(context, text);
    }

    /** Shows the text with the application's context. */
    public static Toast showToast(CharSequence text) {
        return show(com.zaltatro.common.app.KGCommonApplication.getContext(), text);
    }

    public static Toast showShort(Context context, CharSequence text) {
        return show(context, text);
    }

    public static Toast showText(CharSequence text) {
        return showToast(text);
    }

    public static Toast showRes(Context context, int resId) {
        return show(context, resId);
    }
}
