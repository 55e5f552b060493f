/*
 * Posts videoId and commentId to the delete path through BaseCommentRequest; the caller's Callback
 * reads the answer, including its status.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

/** Deletes a comment (the user's own, or any on the user's video); status 1 on success. */
public class DeleteCommentRequest extends BaseCommentRequest {

    public DeleteCommentRequest(Context context) {
        super(context);
    }

    public void deleteComment(String videoId, String commentId, Callback callback) {
        post("/delete", callback, "videoId", videoId, "commentId", commentId);
    }
}
