/* Stand-in for the host app's click statistics: records nothing. */
package com.zaltatro.common.datacollect;

import android.view.View;

public class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public void trackClick(View view) {
    }

    public void trackLongClick(View view) {
    }

    public void track(View view) {
    }
}
