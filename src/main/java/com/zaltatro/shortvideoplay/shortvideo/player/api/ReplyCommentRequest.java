/*
 * Posts the reply's text, pid and commentId for the video through BaseCommentRequest; the caller's
 * Callback reads cmtid from the answer.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

/** Posts a reply to a comment; the answer carries err_code, message and cmtid. */
public class ReplyCommentRequest extends BaseCommentRequest {

    public ReplyCommentRequest(Context context) {
        super(context);
    }

    public void replyComment(String videoId, String content, String pid, String commentId, Callback callback) {
        post("/reply", callback, "videoId", videoId, "content", content, "pid", pid, "commentId", commentId);
    }
}
