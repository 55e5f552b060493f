/* Stand-in for the host app's UI settings: the new comment-input style is off. */
package com.zaltatro.fanxing.util;

public class UiConfig {
    public static boolean dialogStyleEnabled = false;
}
