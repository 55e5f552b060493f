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

    public static void init(Context context) {
    }

    public static void ensureInit(Context context, Runnable runnable) {
        runnable.run();
    }

    /** Remote texts: none are set, so callers keep their own. */
    public static String getString(String name) {
        return null;
    }

    public static boolean getBoolean(String name) {
        return isSwitchOn(name);
    }

    /** A switch given as a number: 1 when on. */
    public static int getInt(String name, int fallback) {
        return isSwitchOn(name) ? 1 : fallback;
    }

    public static boolean isPreDownloadEnabled() {
        return isSwitchOn("pre_download");
    }

    public static boolean isTablet() {
        return false;
    }

    public static String getConfig(String name) {
        return getString(name);
    }

    /** A number setting; the music page's batch size is 6. */
    public static int getIntConfig(String name) {
        return "dk_sv_musiccollection_request_num".equals(name) ? 6 : 0;
    }

    public static boolean isLargeScreen() {
        return isTablet();
    }

    public static boolean isThreeColumnGrid() {
        return isTablet();
    }
}
