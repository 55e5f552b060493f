/*
 * Adds a stored activity reference and an on-request title bar to DelegateActivity: mActivity is
 * set in onCreate, and initTitleBar builds the TitleBarDelegate that getTitleBar returns.
 */
package com.zaltatro.shortvideoplay.slide;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.shortvideoplay.base.DelegateActivity;
import com.zaltatro.shortvideoplay.base.TitleBarDelegate;

/**
 * Base of the plug-in's own full-screen pages: keeps the activity in mActivity and binds the
 * title bar of the content layout on initTitleBar().
 */
public class SvDelegateSwipeBackActivity extends DelegateActivity {

    protected Activity mActivity;
    private TitleBarDelegate titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it is still null in anything the superclass calls from
        // there.
        mActivity = this;
    }

    /** Binds the title bar views; call after setContentView. */
    public void initTitleBar() {
        // getTitleBar returns null until this has run.
        titleBar = new TitleBarDelegate(this);
    }

    public TitleBarDelegate getTitleBar() {
        return titleBar;
    }

    public Activity getActivity() {
        return this;
    }
}
