/* Stand-in for the host app's system bar sizes shared by its pages. */
package com.zaltatro.fanxing.util;

public class SystemBarConfig {
    public static int navigationBarHeight;
}
