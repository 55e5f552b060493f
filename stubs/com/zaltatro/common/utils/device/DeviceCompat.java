/* Stand-in for the host app's device checks: this machine plays short videos. */
package com.zaltatro.common.utils.device;

public class DeviceCompat {
    public static boolean isShortVideoUnsupported() {
        return false;
    }
}
