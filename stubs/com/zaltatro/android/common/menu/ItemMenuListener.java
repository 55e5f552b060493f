/* Stand-in for the host's menu item listener: told which item of a row's menu was picked. */
package com.zaltatro.android.common.menu;

import android.view.MenuItem;
import android.view.View;

public interface ItemMenuListener {
    void onMenuItemClick(MenuItem menuItem, int position, View clickedView);
}
