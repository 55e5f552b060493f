/* Stand-in for the host app's skin check: the default skin paints the title bar with a colour. */
package com.zaltatro.common.skinpro.util;

public class SkinChecker {
    public static boolean useTitleBarDrawable() {
        return false;
    }
}
