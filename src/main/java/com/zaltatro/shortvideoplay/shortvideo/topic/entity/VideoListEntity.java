/*
 * One batch of videos, with a hasNext flag kept beside the list.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;

public class VideoListEntity implements PtcBaseEntity {
    public boolean hasNext;
    public List<VideoEntity> list;
}
