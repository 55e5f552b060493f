/* Stand-in for the host app's fragment delegate: works for one page fragment and hears when it is shown or hidden. */
package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FragmentDelegate {
    protected DelegateFragment fragment;
    protected final String logTag = getClass().getSimpleName();
    private boolean userVisible = true;

    public FragmentDelegate(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    public Bundle getArguments() {
        Bundle args = fragment.getArguments();
        return args == null ? new Bundle() : args;
    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public Context getActivityContext() {
        return fragment.getActivity();
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    /** The page was shown to or hidden from the user. */
    public void setUserVisible(boolean visible) {
        if (userVisible != visible) {
            userVisible = visible;
            onVisibilityChanged(visible);
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }
}
