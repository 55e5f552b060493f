/* Stand-in for the host app's tip helper: shows a short toast. */
package com.zaltatro.fanxing.util;

import android.content.Context;

import com.zaltatro.common.utils.ToastUtil;

public class TipUtils {

    public static void showToast(Context context, CharSequence text) {
        ToastUtil.show(context, text);
    }

    public static void showTip(Context context, String text) {
        showToast(context, text);
    }
}
