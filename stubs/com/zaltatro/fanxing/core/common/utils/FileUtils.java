/* Stand-in for the host's file helper. */
package com.zaltatro.fanxing.core.common.utils;

import java.io.File;

public class FileUtils {
    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }
}
