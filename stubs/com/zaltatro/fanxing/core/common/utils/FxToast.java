/* Stand-in for the host app's toast helper: a plain Android toast. */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;
import android.widget.Toast;

public class FxToast {
    public static void show(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
