/* Stand-in for the host app's server-driven feature switches: every player feature on. */
package com.zaltatro.fanxing.util;

public class FeatureSwitch {
    public static boolean isFollowGuideEnabled() {
        return true;
    }

    public static boolean isPendantEnabled() {
        return true;
    }
}
