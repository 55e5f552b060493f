/* Stand-in for the host app's statistics source mapping: the entry source is reported as it is. */
package com.zaltatro.shortvideo.statistics;

public class SVStatisticsUtil {
    public static int getStatisticFrom(int from) {
        return from;
    }
}
