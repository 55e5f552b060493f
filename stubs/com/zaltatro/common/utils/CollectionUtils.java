/* Stand-in for the host app's collection helper. */
package com.zaltatro.common.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
