package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 重置短视频
 */
public class ResetShortVideoEvent implements BaseEvent {
}
