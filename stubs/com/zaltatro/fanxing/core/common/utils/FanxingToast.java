/* Stand-in for the host app's toast helper (shows a short toast through ToastUtil). */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;

import com.zaltatro.common.utils.ToastUtil;

public class FanxingToast {

    public static void show(Context context, CharSequence text) {
        ToastUtil.show(context, text);
    }

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }

    public static void show(Context context, CharSequence text, int gravity) {
        android.widget.Toast toast = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
