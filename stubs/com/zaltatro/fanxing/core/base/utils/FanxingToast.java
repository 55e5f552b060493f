/* Stand-in for the host app's toast helper. */
package com.zaltatro.fanxing.core.base.utils;

import android.content.Context;

import com.zaltatro.common.utils.ToastUtil;

public class FanxingToast {
    public static void show(Context context, int resId) {
        ToastUtil.show(context, resId);
    }
}
