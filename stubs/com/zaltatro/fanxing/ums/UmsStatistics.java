/* Stand-in for the host app's statistics service: records nothing. */
package com.zaltatro.fanxing.ums;

import android.content.Context;

public class UmsStatistics {
    public static void onEvent(Context context, String event) {
    }
}
