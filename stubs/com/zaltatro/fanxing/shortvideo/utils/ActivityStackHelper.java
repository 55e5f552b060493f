/* Stand-in for the host app's activity stack helper: follows the activities created and not yet destroyed (the other callbacks as ActivityTracker's). */
package com.zaltatro.fanxing.shortvideo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatro.common.activity.ActivityTracker;
import com.zaltatro.common.app.KGCommonApplication;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackHelper extends ActivityTracker {

    private static ActivityStackHelper instance;
    private static final List<Activity> STACK = new ArrayList<>();

    public static synchronized ActivityStackHelper getInstance() {
        if (instance == null) {
            instance = new ActivityStackHelper();
            ((Application) KGCommonApplication.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** Whether an activity of the class is in the stack; flags is the host's lookup mode. */
    public static synchronized boolean isInStack(Class<? extends Activity> cls, int flags) {
        for (Activity a : STACK) {
            if (cls.isInstance(a) && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        synchronized (ActivityStackHelper.class) {
            STACK.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ActivityStackHelper.class) {
            STACK.remove(activity);
        }
    }
}
