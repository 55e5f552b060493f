/*
 * Stand-in for the host app's young mode (a parent's play time limit): the stand-in host has it
 * off, so a check never blocks playback and shows no dialog.
 */
package com.zaltatro.common.youngmode;

import android.content.Context;
import android.content.DialogInterface;

import com.zaltatro.common.youngmode.listener.YoungModeListener;

public class YoungModeHelper {

    /** True when young mode blocks playback (then its dialog shows); never here. */
    public static boolean check(Context context, YoungModeListener listener) {
        return false;
    }

    public static boolean check(Context context, YoungModeListener listener, DialogInterface.OnShowListener onShow) {
        return check(context, listener);
    }

    public static void addPlayDuration(long ms) {
    }
}
