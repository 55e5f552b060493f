/* Stand-in for the host app's player mode state: the normal mode, and the entry type last set. */
package com.zaltatro.android.app.player.mode;

import com.zaltatro.android.app.player.util.PlayerModes;

public class PlayerModeManager {
    private static PlayerModes.Mode mode = PlayerModes.Mode.NORMAL;
    private static int entryType;

    public static PlayerModes.Mode getCurrentMode() {
        return mode;
    }

    public static void setEntryType(int type) {
        entryType = type;
    }

    private static int playMode;

    public static int getMode() {
        return playMode;
    }

    public static void setMode(int mode) {
        playMode = mode;
    }
}
