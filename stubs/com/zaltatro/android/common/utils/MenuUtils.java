/* Stand-in for the host's menu helper: an empty menu to fill with items. */
package com.zaltatro.android.common.utils;

import android.content.Context;
import android.view.Menu;
import android.widget.PopupMenu;

public class MenuUtils {
    public static Menu createMenu(Context context) {
        return new PopupMenu(context, null).getMenu();
    }
}
