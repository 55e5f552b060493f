/* Stand-in for the host app's player modes. */
package com.zaltatro.android.app.player.util;

public class PlayerModes {
    public enum Mode {
        NORMAL, RESTRICTED
    }
}
