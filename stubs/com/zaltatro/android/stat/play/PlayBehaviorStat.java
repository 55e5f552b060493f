/* Stand-in for the host app's play behaviour statistics: records nothing. */
package com.zaltatro.android.stat.play;

public class PlayBehaviorStat {

    public static int mapFrom(int from) {
        return from;
    }

    public static void report(int behavior, String videoId, int from) {
    }

    public static void report(int behavior, String videoId, int from, int position, int duration) {
    }
}
