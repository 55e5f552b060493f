/* Stand-in for the host app's page fragment with delegates: the title bar delegate over the page's
   title bar views. */
package com.zaltatro.android.common.delegate;

import com.zaltatro.common.base.AbsFrameworkFragment;

public class DelegateFragment extends AbsFrameworkFragment {
    private boolean titleEnabled;
    private TitleDelegate titleDelegate;

    public void enableTitleDelegate() {
        titleEnabled = true;
    }

    /** Builds the enabled delegates over the page's view; call once the view exists. */
    public void initDelegates() {
        if (titleEnabled && getView() != null) {
            titleDelegate = new TitleDelegate(getView());
        }
    }

    public TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    public boolean hasMenu() {
        return true;
    }

    public void finish() {
        finish(false);
    }

    public android.view.View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /** The page's key for the play and download records. */
    public long getPageKey() {
        return getClass().getName().hashCode();
    }
}
