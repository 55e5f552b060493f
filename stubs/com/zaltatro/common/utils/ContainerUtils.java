/* Stand-in for the host app's container helper. */
package com.zaltatro.common.utils;

import java.util.Collection;

public class ContainerUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }
}
