/* Stand-in for the host app's file helper. */
package com.zaltatro.common.utils;

import java.io.File;

public class FileUtil {
    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
