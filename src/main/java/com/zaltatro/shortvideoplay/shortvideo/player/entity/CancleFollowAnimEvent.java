package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 取消关注动画
 */
public class CancleFollowAnimEvent implements BaseEvent {
}
