/* Stand-in for the host's storage paths (the same folders as FanxingPaths). */
package com.zaltatro.fanxing.util;

public class StoragePaths {
    public static final String CAPTURE_DIR = FanxingPaths.CAPTURE_DIR;
}
