/* Stand-in for the host app's last known coordinates (those of LocationHelper). */
package com.zaltatro.fanxing.util;

public class LocationUtils {

    public static float getLongitude() {
        return LocationHelper.getLongitude();
    }

    public static float getLatitude() {
        return LocationHelper.getLatitude();
    }
}
