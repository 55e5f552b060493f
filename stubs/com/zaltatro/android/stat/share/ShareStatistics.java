/* Stand-in for the host app's share statistics: records nothing. */
package com.zaltatro.android.stat.share;

public class ShareStatistics {
    public static void report(int action, String videoId, int source) {
    }

    public static int mapSource(int rank) {
        return rank;
    }
}
