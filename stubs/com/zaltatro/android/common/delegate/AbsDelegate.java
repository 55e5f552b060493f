/* Stand-in for the host app's view delegate base: the page fragment it draws into. */
package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.content.Context;

public class AbsDelegate {
    protected DelegateFragment hostFragment;
    protected final String logTag = getClass().getSimpleName();

    public AbsDelegate(DelegateFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public Activity getActivity() {
        return hostFragment == null ? null : hostFragment.getActivity();
    }

    public Context getContext() {
        return getActivity();
    }
}
