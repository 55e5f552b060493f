/*
 * Event reporting a new comment count for one video, identified by its id; the constructor sets
 * both values once.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 更新某个视频评论数量的event
 */
public class UpdateCommentCountEvent implements BaseEvent {
	
	public String mVideoId;//视频id
	public int mCommentCount;//评论数
	
	public UpdateCommentCountEvent(String videoId, int commentCount){
		mVideoId = videoId;
		mCommentCount = commentCount;
	}

}
