/* Stand-in for the host's storage paths: the share pictures go under the app's external files. */
package com.zaltatro.fanxing.util;

import android.content.Context;

import com.zaltatro.common.app.KGCommonApplication;

import java.io.File;

public class FanxingPaths {
    public static final String CAPTURE_DIR = captureDir();

    private static String captureDir() {
        Context context = KGCommonApplication.getContext();
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        return new File(base, "fanxing/capture").getAbsolutePath();
    }
}
