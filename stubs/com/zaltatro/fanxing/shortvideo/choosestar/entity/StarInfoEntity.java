/* Stand-in for the host app's entity of the star a choose-star video belongs to (parsed by Gson). */
package com.zaltatro.fanxing.shortvideo.choosestar.entity;

public class StarInfoEntity {
    public long kugouId;
    public long roomId;
}
