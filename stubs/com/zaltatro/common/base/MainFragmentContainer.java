/* Stand-in for the host app's main page with its tabs (the host's main page is not rebuilt). */
package com.zaltatro.common.base;

public class MainFragmentContainer extends AbsFrameworkFragment {
    private int tab;
    private int subTab;

    public void switchToTab(int tab) {
        this.tab = tab;
    }

    public void switchToSubTab(int subTab) {
        this.subTab = subTab;
    }

    private int flag;

    public void switchTab(int tab) {
        switchToTab(tab);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
