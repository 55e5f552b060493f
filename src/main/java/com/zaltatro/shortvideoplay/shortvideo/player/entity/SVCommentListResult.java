/*
 * Result of a comment-list request, with an error code, message, total count, current page, that
 * page's comments and a childrenid string.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;

/**
 * 获取评论的返回结果
 *
 */
public class SVCommentListResult implements PtcBaseEntity {

    public int err_code;
    public int count;
    public String msg;
    public int current_page;
    public List<SVComment> list;
    public String childrenid;

}
