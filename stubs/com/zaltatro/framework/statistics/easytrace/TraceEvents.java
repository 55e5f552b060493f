/* Stand-in for the host app's trace event ids. */
package com.zaltatro.framework.statistics.easytrace;

public class TraceEvents {
    public static final int SHARE_EXPO = 1;
}
