/*
 * Sends a report of a comment and folds every outcome into two callbacks, onSuccess() or
 * onFailure(message), whether the body decides it or the request itself fails.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.fanxing.pro.net.ErrorInfo;

import org.json.JSONObject;

/** Reports a comment with a reason. */
public class CommentReporter extends BaseCommentRequest {

    public CommentReporter() {
        // Uses the application context, so callers need no context of their own.
        super(KGCommonApplication.getContext());
    }

    public void report(String videoId, String commentId, String reason, Callback callback) {
        post("/report", callback, "videoId", videoId, "commentId", commentId, "reason", reason);
    }

    /** onSuccess for a body with err_code 0, onFailure with the message otherwise. */
    public abstract static class ReportCallback implements Callback {

        public abstract void onSuccess();

        public abstract void onFailure(String errorMsg);

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                // The -1 default makes a body without err_code a failure. A throw from onSuccess()
                // also lands in the catch and becomes onFailure.
                if (json.optInt("err_code", -1) == 0) {
                    onSuccess();
                } else {
                    onFailure(json.optString("message", "举报失败"));
                }
            } catch (Exception e) {
                onFailure("举报失败");
            }
        }

        @Override
        public void onFail(int code, String message, ErrorInfo errorInfo) {
            // Only the message is passed on; code and ErrorInfo are dropped.
            onFailure(message);
        }
    }
}
