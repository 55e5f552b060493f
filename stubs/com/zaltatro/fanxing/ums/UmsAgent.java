/* Stand-in for the host app's statistics agent (statistics are not rebuilt): records nothing. */
package com.zaltatro.fanxing.ums;

import android.content.Context;

public class UmsAgent {
    public static void onEvent(Context context, String event, String... values) {
    }
}
