/* Stand-in for the host app's app and device info. */
package com.zaltatro.common.utils;

import android.content.Context;
import android.provider.Settings;

public class AppInfoUtils {
    public static int getAppId() {
        return 1;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
