/*
 * Event reporting a comment action on a video. operateType holds one of the TYPE_ constants, which
 * cover a new comment, a reply, a delete, a like and an unlike.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

public class SVCommentOperateEvent implements BaseEvent {

    public static final int TYPE_COMMENT_SUCCESS = 1;//评论成功
    public static final int TYPE_COMMENT_REPLY_SUCCESS = 2;//回复成功
    public static final int TYPE_COMMENT_DELETE_SUCCESS = 3;//评论删除成功
    public static final int TYPE_COMMENT_LIKE = 4;//点赞
    public static final int TYPE_COMMENT_UNLIKE = 5;//取消点赞

    public String mVideoId;
    public String mCommentId;
    public int operateType;//操作类型，见TYPE_常量


    public SVCommentOperateEvent(String videoId, String commentId, int type) {
        mVideoId = videoId;
        operateType = type;
        mCommentId = commentId;
    }
    /**
     * Used when no comment id applies; mCommentId then stays null.
     */
    public SVCommentOperateEvent(String videoId, int type) {
        mVideoId = videoId;
        operateType = type;
    }
}
