/* Stand-in for the host app's wifi-only hint (network settings are not rebuilt): shows nothing. */
package com.zaltatro.fanxing.util;

import android.content.Context;

public class WifiOnlyTipHelper {
    public static void showTip(Context context) {
    }
}
