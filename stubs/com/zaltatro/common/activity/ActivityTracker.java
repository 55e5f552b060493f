/*
 * Stand-in for the host app's activity tracker: follows the application's activities through
 * lifecycle callbacks and tells which one is in front.
 */
package com.zaltatro.common.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatro.common.app.KGCommonApplication;

import java.lang.ref.WeakReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker sInstance;
    private static Application sApplication;

    private WeakReference<Activity> mCurrent;

    public static synchronized ActivityTracker getInstance() {
        Application app = (Application) KGCommonApplication.getContext().getApplicationContext();
        if (sInstance == null || sApplication != app) { // one tracker per running application
            sInstance = new ActivityTracker();
            sApplication = app;
            app.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public Activity getCurrentActivity() {
        Activity activity = mCurrent == null ? null : mCurrent.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            mCurrent = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
