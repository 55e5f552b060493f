/* Stand-in for the host app's first-play guide overlay: the stand-in host shows none. */
package com.zaltatro.fanxing.util;

import android.app.Activity;

public class FirstPlayGuide {

    public static void show(Activity activity) {
    }
}
