/* Stand-in for the host app's skin helper: the default skin uses plain colours, no images. */
package com.zaltatro.common.skinpro.util;

public class SkinUtils {
    public static boolean useBackgroundDrawable() {
        return false;
    }
}
