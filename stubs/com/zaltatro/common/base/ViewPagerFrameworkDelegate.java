/* Stand-in for the host app's main pager delegate, which owns the side menu. */
package com.zaltatro.common.base;

public class ViewPagerFrameworkDelegate {
    public void openMenu(boolean anim) {
    }
}
