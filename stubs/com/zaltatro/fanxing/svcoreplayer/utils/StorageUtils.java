/* Stand-in for the host app's storage helper: a folder under the app's files. */
package com.zaltatro.fanxing.svcoreplayer.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
