/* Stand-in for the host app's like statistics: records nothing. */
package com.zaltatro.android.like.stat;

public class LikeStatReporter {
    public static void report(int action, String videoId, int rank) {
    }

    public static int formatRank(int rank) {
        return rank;
    }
}
