/*
 * Plain data holder for one user mentioned with @ in a comment: the mention's position, the
 * account id in kugou_id and the nickname.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.svcoreplayer.utils.BaseEntity;

/**
 * 短视频评论的@用户的实体类
 */
public class AtUserEntity implements BaseEntity {
	
	public int index;//@的下标位置
	public long kugou_id;//@用户的酷狗账号
	public String nick_name;//@用户的昵称

}
