/* Stand-in for the host app's list helper. */
package com.zaltatro.common.utils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
