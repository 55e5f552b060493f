/* Stand-in for the host app's preference store: the app's shared preferences. */
package com.zaltatro.fanxing.base;

import android.content.Context;

import com.zaltatro.common.app.KGCommonApplication;

public class PreferenceStore {

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        KGCommonApplication.getContext().getSharedPreferences("fx_preferences", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
