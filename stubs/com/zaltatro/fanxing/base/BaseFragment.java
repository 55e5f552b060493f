/* Stand-in for the host app's fragment base class (a support Fragment keeping its activity in mActivity). */
package com.zaltatro.fanxing.base;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.common.base.AbsFrameworkFragment;

public class BaseFragment extends AbsFrameworkFragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /** Like the host's base, a page with EventBus handlers (onEvent...) is registered while it lives. */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (java.lang.reflect.Method m : getClass().getMethods()) {
            if (m.getName().startsWith("onEvent") && !de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
                de.greenrobot.event.EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private com.zaltatro.android.common.delegate.TitleDelegate titleDelegate;

    /** Binds the title bar views of the page's view; call once the view exists. */
    public void enableTitleDelegate() {
        if (getView() != null) {
            titleDelegate = new com.zaltatro.android.common.delegate.TitleDelegate(getView());
        }
    }

    public com.zaltatro.android.common.delegate.TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    /** The application context of the page's activity. */
    public android.content.Context getAppContext() {
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }
}
