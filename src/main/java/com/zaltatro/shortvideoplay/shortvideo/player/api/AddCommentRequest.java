/*
 * A thin request that posts a video id and comment text to the comment service's /add path and
 * passes the answer to the callback.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

/** Posts a new comment on a video; the answer carries err_code, message and addid. */
public class AddCommentRequest extends BaseCommentRequest {

    public AddCommentRequest(Context context) {
        super(context);
    }

    public void addComment(String videoId, String content, Callback callback) {
        post("/add", callback, "videoId", videoId, "content", content);
    }
}
