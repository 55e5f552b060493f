/*
 * Event with one flag that tells receivers whether to start or stop the comment flip task; the
 * constructor sets the flag once.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 开始/停止评论翻转任务
 */
public class CommentFlipTaskEvent implements BaseEvent {

	public boolean isStartTask;//是否开始任务

	public CommentFlipTaskEvent(boolean isStartTask){
		this.isStartTask = isStartTask;
	}
}
