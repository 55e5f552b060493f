/* Stand-in for the host app's tip that playing on mobile data is switched off: a toast. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.widget.Toast;

public class MobileNetPlayTip {

    public static void show(Activity activity) {
        Toast.makeText(activity, "Playing on mobile data is off", Toast.LENGTH_SHORT).show();
    }

    public static void dismiss() {
    }
}
