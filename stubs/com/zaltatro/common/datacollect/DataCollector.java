/* Stand-in for the host app's click and page tracking service: records nothing. */
package com.zaltatro.common.datacollect;

import android.view.View;

public class DataCollector {
    private static final DataCollector INSTANCE = new DataCollector();

    public static DataCollector getInstance() {
        return INSTANCE;
    }

    public void trackClick(View view) {
    }

    public void onViewClick(View view) {
    }

    public void onDialogShow(Object dialog) {
    }

    public void trackPageChange(Object page) {
    }

    public void collect(Object page) {
    }

    public void onClick(View view) {
    }

    public void onTouch(View view, android.view.MotionEvent event) {
    }

    public void collectClick(View view) {
    }

    public void trackPage(Object page) {
    }

    public void collectTouch(View view, android.view.MotionEvent event) {
    }

    public void trackTouch(View view, android.view.MotionEvent event) {
    }

    public void trackPageSelected(Object page) {
    }
}
