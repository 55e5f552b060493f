/* Stand-in for the host's video action statistics: records nothing. */
package com.zaltatro.android.stat.video;

public class VideoActionTracker {
    public static void report(int action, String videoId, int position) {
    }

    public static int convertPosition(int position) {
        return position;
    }
}
