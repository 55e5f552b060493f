/* Stand-in for the host's stream helper. */
package com.zaltatro.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
