/*
 * Asks the comment service for a video's comment count. CommentCountCallback reads the JSON answer
 * and ends in either onCount or onFail.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import org.json.JSONObject;

/** The number of comments of a video. */
public class CommentCountRequest extends BaseCommentRequest {

    public CommentCountRequest(Context context) {
        super(context);
    }

    public void getCommentCount(String videoId, Callback callback) {
        // Sends videoId as the only name and value pair to the count path, through the post shared
        // by BaseCommentRequest.
        post("/count", callback, "videoId", videoId);
    }

    /** Hands the count of a body with err_code 0 to onCount; anything else goes to onFail. */
    public abstract static class CommentCountCallback implements Callback {
        protected final String videoId;

        public CommentCountCallback(String videoId) {
            this.videoId = videoId;
        }

        public abstract void onCount(int count);

        @Override
        public void onSuccess(String response) {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (Exception e) {
                onFail(-1, "数据解析失败", null);
                return;
            }
            // A body with no err_code reads as 0 here, so it counts as success, and a missing
            // count then gives onCount(0).
            if (json.optInt("err_code") != 0) {
                onFail(json.optInt("err_code"), json.optString("message"), null);
            } else {
                onCount(json.optInt("count"));
            }
        }
    }
}
