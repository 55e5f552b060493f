/* Stand-in for the host app's page delegate base: the page fragment it works for. */
package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.content.Context;

public class BaseDelegate {
    protected DelegateFragment fragment;
    protected Context context;
    protected final String logTag = getClass().getSimpleName();

    public BaseDelegate(DelegateFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    public Activity getActivity() {
        return fragment == null ? null : fragment.getActivity();
    }

    public Context getContext() {
        return getActivity();
    }
}
