/* Stand-in for the host app's other list styling helper (same styling as ListViewUtils). */
package com.zaltatro.common.utils;

import android.widget.ListView;

public class ListViewUtil {

    public static void setupListView(ListView listView) {
        ListViewUtils.applyDefaultStyle(listView);
    }
}
