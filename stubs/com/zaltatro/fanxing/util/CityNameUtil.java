/* Stand-in for the host app's city name formatter: drops the administrative suffix (市, 省, ...). */
package com.zaltatro.fanxing.util;

public class CityNameUtil {

    public static String formatCity(String name) {
        return strip(name, "市");
    }

    public static String formatProvince(String name) {
        return strip(strip(strip(name, "省"), "市"), "自治区");
    }

    private static String strip(String name, String suffix) {
        if (name != null && name.length() > suffix.length() && name.endsWith(suffix)) {
            return name.substring(0, name.length() - suffix.length());
        }
        return name;
    }
}
