package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 刷新评论列表
 */
public class RefreshCommentListEvent implements BaseEvent {
}
