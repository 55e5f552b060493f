/* Stand-in for the host app's page stack (the host's main page is not rebuilt): pages open as plain intents. */
package com.zaltatro.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.activity.ActivityTracker;

public class FragmentNavigator {
    public static final String ACTION_START_FRAGMENT = "com.zaltatro.common.action.START_FRAGMENT";

    /** The host's main page; this stand-in has none. */
    public static AbsFrameworkFragment getMainFragment() {
        return null;
    }

    public static void startFragment(Class<?> page, Bundle args, boolean anim, boolean clearTop, boolean single) {
        android.app.Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(ACTION_START_FRAGMENT).putExtra("page", page.getName());
            if (args != null) {
                intent.putExtras(args);
            }
            activity.startActivity(intent);
        }
    }

    public static AbsFrameworkFragment getCurrentFragment() {
        return getMainFragment();
    }
}
