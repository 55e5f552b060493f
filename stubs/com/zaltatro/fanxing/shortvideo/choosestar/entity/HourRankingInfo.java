/* Stand-in for the host app's entity of a star room's place in the hour ranking (parsed by Gson). */
package com.zaltatro.fanxing.shortvideo.choosestar.entity;

public class HourRankingInfo {
    public long roomId;
    public int rank;
    public long score;
}
