/* Stand-in for the host's collection helper. */
package com.zaltatro.ktv.framework.common.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
