/*
 * Topic data holder with the same header fields as VideoDetailListEntity, declared Serializable.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.io.Serializable;
import java.util.List;

public class VideoTopicEntity implements PtcBaseEntity, Serializable {
    public String id;
    public String img;
    public long kugou_id;
    public long user_id;
    public String title;
    public String originator;
    public String mark;
    public String link;
    public int participants;
    /**
     * Bare list with no hasNext flag, unlike VideoDetailListEntity.videos.
     */
    public List<VideoEntity> videos;
}
