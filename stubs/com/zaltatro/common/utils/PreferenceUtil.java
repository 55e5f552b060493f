/* Stand-in for the host app's preference helper: the app's default shared preferences. */
package com.zaltatro.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtil {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
