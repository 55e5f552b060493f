/* Stand-in for the host app's shared "current city" of its live and video lists. */
package com.zaltatro.fanxing.livelist;

public class LiveListCity {
    public static boolean isProvince;
    public static String cityCode;
    public static String cityName;
    public static int provinceId;
}
