/* Stand-in for the host app's bootstrap: already loaded, and its feature switches are on. */
package com.zaltatro.fanxing;

import android.content.Context;

public class FanxingBootstrap {
    public static void runAfterLoaded(Context context, Runnable runnable) {
        runnable.run();
    }

    public static boolean isSwitchOn(String name) {
        return true;
    }

    public static void runAfterInit(Context context, Runnable runnable) {
        runnable.run();
    }

    public static void loadAsync(Context context, Runnable runnable) {
        runnable.run();
    }

    public static boolean isConfigEnabled(String name) {
        return isSwitchOn(name);
    }

    /** How long a list may stay unrefreshed, in ms. */
    public static long getRefreshInterval() {
        return 60000L;
    }
}
