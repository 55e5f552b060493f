/* Stand-in for the host app's list styling helper: no dividers, no list selector flash. */
package com.zaltatro.common.utils;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

public class ListViewUtils {

    public static void applyDefaultStyle(ListView listView) {
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
    }
}
