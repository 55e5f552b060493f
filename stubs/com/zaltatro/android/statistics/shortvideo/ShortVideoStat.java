/* Stand-in for the host app's short-video statistics (a statistics service: records nothing). */
package com.zaltatro.android.statistics.shortvideo;

public class ShortVideoStat {

    public static void report(int action, String videoId, int source) {
    }

    public static int getSource(int rank) {
        return rank;
    }
}
