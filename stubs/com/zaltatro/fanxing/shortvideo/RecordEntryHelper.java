/* Stand-in for the host app's floating record entry: remembers which page shows it. */
package com.zaltatro.fanxing.shortvideo;

import android.app.Activity;

public class RecordEntryHelper {
    private static int shownId = -1;

    public static void refresh(Activity activity) {
    }

    public static void show(Activity activity, int id) {
        shownId = id;
    }

    public static void hide(int id) {
        if (shownId == id) {
            shownId = -1;
        }
    }

    public static int getShownId() {
        return shownId;
    }
}
