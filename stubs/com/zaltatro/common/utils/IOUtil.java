/* Stand-in for the host's IO helper. */
package com.zaltatro.common.utils;

import java.io.Closeable;

public class IOUtil {
    public static void closeQuietly(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }
}
