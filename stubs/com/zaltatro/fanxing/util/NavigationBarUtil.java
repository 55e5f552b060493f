/* Stand-in for the host app's navigation-bar helper: the bar's height and presence as the page measured them. */
package com.zaltatro.fanxing.util;

public class NavigationBarUtil {
    public static int navigationBarHeight;
    public static boolean hasNavigationBar;
}
