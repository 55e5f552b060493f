/* Stand-in for the host app's base activity (a support FragmentActivity). */
package com.zaltatro.common.base;

import android.support.v4.app.FragmentActivity;

public class AbsFrameworkActivity extends FragmentActivity {
    private ViewPagerFrameworkDelegate delegate;

    /** The host's main pager delegate; only the host's main activity has one. */
    public ViewPagerFrameworkDelegate getDelegate() {
        return delegate;
    }
}
