/* Stand-in for the host app's wifi-only dialog (plain: nothing shown). */
package com.zaltatro.fanxing.util;

import android.content.Context;

public class WifiDialogUtils {
    public static void show(Context context) {
    }
}
