/* Stand-in for the host app's wifi-only tip (plain: nothing shown). */
package com.zaltatro.fanxing.util;

import android.app.Activity;

public class NetworkTipHelper {
    public static void handleWifiOnly(Activity activity) {
    }
}
