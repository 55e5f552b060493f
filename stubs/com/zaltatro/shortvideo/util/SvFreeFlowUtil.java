/* Stand-in for the host app's carrier free-flow switch of the player: nothing to switch here. */
package com.zaltatro.shortvideo.util;

public class SvFreeFlowUtil {

    public static void enablePlayerFreeFlow(boolean enable) {
    }
}
