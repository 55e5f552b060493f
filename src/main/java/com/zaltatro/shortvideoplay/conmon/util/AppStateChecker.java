/*
 * A single readiness test, exposed under several names that all return the same answer.
 */
package com.zaltatro.shortvideoplay.conmon.util;

import com.zaltatro.common.app.KGCommonApplication;

/**
 * Gate for user actions: they run only once the plug-in is attached to the host application
 * (its context is set). The callers' names for it all ask the same question.
 */
public final class AppStateChecker {

    private AppStateChecker() {
    }

    public static boolean isReady() {
        // True once the shared application context is set; before that, every method here returns
        // false.
        return KGCommonApplication.getContext() != null;
    }

    public static boolean check() {
        return isReady();
    }

    public static boolean isClickAllowed() {
        return isReady();
    }

    public static boolean isForeground() {
        return isReady();
    }

    public static boolean isReplyAllowed() {
        return isReady();
    }

    public static boolean isProfileAllowed() {
        return isReady();
    }

    public static boolean canShare() {
        return isReady();
    }

    public static boolean canOpenUserPage() {
        return isReady();
    }
}
