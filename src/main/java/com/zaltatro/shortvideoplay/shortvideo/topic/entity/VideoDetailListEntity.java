/*
 * Plain data holder for a topic's header fields and its videos.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class VideoDetailListEntity implements PtcBaseEntity {
    public String id;
    public long kugou_id;
    public long user_id;
    public String img;
    public String title;
    public String originator;
    public String mark;
    public String link;
    public int participants;
    /**
     * Videos come wrapped with a hasNext flag, not as a bare list.
     */
    public VideoListEntity videos;
}
