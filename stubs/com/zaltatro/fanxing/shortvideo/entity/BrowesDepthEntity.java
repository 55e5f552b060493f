/* Stand-in for the host app's browse record of one video. */
package com.zaltatro.fanxing.shortvideo.entity;

public class BrowesDepthEntity {
    public String videoId;
    public int videoFrom;
    public int keyFrom;
    public String recommendId;
}
