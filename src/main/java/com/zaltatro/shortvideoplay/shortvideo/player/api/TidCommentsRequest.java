/*
 * Fetches one comment of a video by commentId and parses it with the comment list machinery,
 * changing only the success check.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

/** One comment of a video, with the page it stands on. */
public class TidCommentsRequest extends BaseCommentRequest {

    public TidCommentsRequest(Context context) {
        super(context);
    }

    public void getTidComments(String videoId, String commentId, Callback callback) {
        post("/one", callback, "videoId", videoId, "commentId", commentId);
    }

    /** Parses a body with status 1 into T; other statuses go to onFail. */
    public abstract static class TidCommentsCallback<T> extends CommentListRequest.CommentListCallback<T> {

        /**
         * Together with successCode, this makes CommentListCallback accept a body only when status
         * is 1; the failure message is still read from msg.
         */
        @Override
        protected String errorField() {
            return "status";
        }

        @Override
        protected int successCode() {
            return 1;
        }
    }
}
