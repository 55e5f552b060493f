/*
 * Result of fetching one comment's detail: a status and message, the comment itself, its id, and
 * the page number it sits on.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.svcoreplayer.utils.BaseEntity;

/**
 * 获取短视频单条评论详情的返回结果
 */
public class SVCommentDetailResult implements BaseEntity {
	
	public int status;
	public String msg;
	public String childrenid;//要查看的评论id
	public int current_page;//要查看的评论所在页数
	public SVComment oneComment;//要查看的评论信息

}
