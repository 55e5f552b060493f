/* Stand-in for the recording plug-in's switch. */
package com.zaltatro.shortvideorecord.util;

import android.content.Context;

public class RecordSettings {
    private static boolean enabled = true;

    public static void setEnabled(Context context, boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
