/*
 * Stand-in for the host app's swipe-back page base: an activity whose optional delegates (title,
 * pull list, rx lifecycle) are enabled before initDelegates(); the pull list delegate binds the
 * KGPullListView of the content layout.
 */
package com.zaltatro.android.app.swipeback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zaltatro.android.common.activity.AbsBaseActivity;

public class KGSwipeBackActivity extends AbsBaseActivity {

    protected Context mContext;
    private boolean pullListEnabled;
    private KGPullListDelegate pullListDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activityContext = this;
    }

    public Activity getActivity() {
        return this;
    }

    public void enableRxLifeDelegate() {
    }

    public void enableTitleDelegate() {
    }

    /** The callback (may be null) is the host's pull listener; this stand-in takes none. */
    public void enableKGPullListDelegate(Object callback) {
        pullListEnabled = true;
    }

    public void initDelegates() {
        if (pullListEnabled) {
            pullListDelegate = new KGPullListDelegate(findPullList(getWindow().getDecorView()));
        }
    }

    public KGPullListDelegate getKGPullListDelegate() {
        return pullListDelegate;
    }

    private static KGPullListView findPullList(android.view.View view) {
        if (view instanceof KGPullListView) {
            return (KGPullListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                KGPullListView found = findPullList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected Context activityContext;
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
