/*
 * Sends all six fields of the mirrored comment through BaseCommentRequest's post to the mirror
 * path. Every field, repliedUserId included, goes for either type.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

/**
 * Mirrors a comment (type 1) or reply (type 0, to the replied user) to the music side, keyed by
 * the video's music pack.
 */
public class VideoCommentRequest extends BaseCommentRequest {

    public VideoCommentRequest(Context context) {
        super(context);
    }

    public void submitComment(String videoId, int type, long repliedUserId, String commentId, String content,
                              String mhPack, Callback callback) {
        post("/mirror", callback, "videoId", videoId, "type", type, "repliedUserId", repliedUserId,
                "commentId", commentId, "content", content, "mhPack", mhPack);
    }
}
