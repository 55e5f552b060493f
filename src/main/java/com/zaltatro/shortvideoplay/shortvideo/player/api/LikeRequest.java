/*
 * Posts videoId and commentId to the like path of BaseCommentRequest. No wanted state is sent, so
 * the answer's islike tells the caller which way the toggle went.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

/** Toggles the user's like of a comment; the answer carries err_code and islike. */
public class LikeRequest extends BaseCommentRequest {

    public LikeRequest(Context context) {
        super(context);
    }

    public void handleLike(String videoId, String commentId, Callback callback) {
        post("/like", callback, "videoId", videoId, "commentId", commentId);
    }
}
