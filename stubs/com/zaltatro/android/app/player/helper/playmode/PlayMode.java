/* Stand-in for the host app's player mode values. */
package com.zaltatro.android.app.player.helper.playmode;

public class PlayMode {
    public static final int NORMAL = 0;
    public static final int VERTICAL_MV = 2;
    public static final int NO_VERTICAL_MV = 3;
}
