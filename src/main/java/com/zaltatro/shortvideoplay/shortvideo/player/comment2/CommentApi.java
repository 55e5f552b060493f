/*
 * Central entry for comment network calls and for handling their results. A single process-wide
 * instance lazily builds one request object per operation, keeps it in a field, and forwards the
 * arguments and the caller's callback to it. Callers pass raw JSON replies back into the handle
 * methods. On success these post RefreshCommentListEvent on the default EventBus and toast a
 * message; otherwise they toast a server message or a code-mapped error. The static helpers post
 * MusicZoneEvent objects without needing the instance.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment2;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.musiczone.event.MusicZoneEvent;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.shortvideoplay.shortvideo.player.api.AddCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.BaseCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentCountRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentListRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentReporter;
import com.zaltatro.shortvideoplay.shortvideo.player.api.DeleteCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.LikeRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.ReplyCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.TidCommentsRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.RefreshCommentListEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentApi {
	private static volatile CommentApi instance;
	private CommentListRequest commentListRequest;
	private CommentCountRequest commentDetailRequest;
	private AddCommentRequest commentLikeRequest;
	private ReplyCommentRequest commentSubmitRequest;
	private DeleteCommentRequest commentDeleteRequest;
	private LikeRequest commentLikeToggleRequest;
	private CommentReporter commentReportRequest;
	private TidCommentsRequest commentStatusRequest;
	private Context context;

	/**
	 * Creates the instance on the first call and keeps it. The context given on that first call is
	 * used for every later toast and request, and contexts passed afterwards are ignored.
	 */
	public static CommentApi getInstance(Context context) {
		if (instance == null) {
			instance = new CommentApi(context);
		}
		return instance;
	}

	private CommentApi(Context context) {
		this.context = context;
	}

	public boolean handleDefaultResponse(String response, String successMsg) {
		return handleCommentResponse(2, response, successMsg);
	}

	public boolean handleCommentResponse(int errorCode, String response, String successMsg) {
		return handleCommentResult(errorCode, null, response, successMsg);
	}

	/**
	 * Returns true only when the response parses as JSON and its err_code is 0. Because optInt
	 * yields 0 for a missing key, a reply without err_code also counts as success. Null or empty
	 * input, and malformed JSON (which is logged), return false without any toast.
	 */
	public boolean handleCommentResult(int errorCode, String cmd, String response, String successMsg) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				int result = json.optInt("err_code");
				String message = json.optString("message");
				if (result == 0) {
					EventBus.getDefault().post(new RefreshCommentListEvent());
					ToastUtil.show(context, successMsg);
					return true;
				} else {
					// A server message takes priority, and the numeric code picks a toast only
					// when the message is absent. For example, err_code 10004 with no message goes
					// to showErrorToast(10004), while err_code 5 with message x toasts x and
					// returns false.
					if (!TextUtils.isEmpty(message)) {
						ToastUtil.show(context, message);
					} else {
						getInstance(context).showErrorToast(result);
					}
				}
			} catch (JSONException e) {
				DebugLog.e(e);
			}
		}
		return false;
	}

	/**
	 * Shows the text mapped to one of the listed codes. Any other code hits the default branch and
	 * returns before ToastUtil is called, so nothing is shown.
	 */
	public void showErrorToast(int errorCode) {
		String toastText = "";
		switch (errorCode) {
			case 10000:
				toastText = "";
				break;
			case 10003:
				toastText = "";
				break;
			case 10004:
				toastText = "";
				break;
			case 10005:
				toastText = "";
				break;
			case 10006:
				toastText = "";
				break;
			case 10007:
				toastText = "";
				break;
			case 10008:
				toastText = "";
				break;
			case 10009:
				toastText = "";
				break;
			case 10013:
				toastText = "";
				break;
			case 10014:
				toastText = "";
				break;
			case 10017:
				toastText = "";
				break;
			case 10018:
				toastText = "";
				break;
			case 10021:
				toastText = "";
				break;
			default:
				return;
		}
		ToastUtil.show(context, toastText);
	}

	/**
	 * 获取评论列表
	 */
	public void loadCommentList(String childrenid, int page, int rows, BaseCommentRequest.Callback callback) {
		// The request objects below are created on first use and then reused for every later call.
		// Each is bound to the context the instance stored.
		if (commentListRequest == null) {
			commentListRequest = new CommentListRequest(context);
		}
		commentListRequest.getComments(childrenid, page, rows, callback);
	}

	public void loadCommentDetail(String hash, BaseCommentRequest.Callback callback) {
		if (commentDetailRequest == null)
			commentDetailRequest = new CommentCountRequest(context);

		commentDetailRequest.getCommentCount(hash, callback);

	}

	/**
	 * Goes through AddCommentRequest.addComment with the comment id and hash.
	 */
	public void requestCommentLike(String commentId, String hash, BaseCommentRequest.Callback
			callback) {
		if (commentLikeRequest == null) {
			commentLikeRequest = new AddCommentRequest(context);
		}
		commentLikeRequest.addComment(commentId, hash, callback);
	}

	public void submitComment(String commentId, String content, String hash, String pid, BaseCommentRequest
			.Callback callback) {
		if (commentSubmitRequest == null) {
			commentSubmitRequest = new ReplyCommentRequest(context);
		}
		commentSubmitRequest.replyComment(commentId, content, hash, pid, callback);
	}

	public void deleteComment(String commentId, String hash, BaseCommentRequest.Callback callback) {
		if (commentDeleteRequest == null) {
			commentDeleteRequest = new DeleteCommentRequest(context);
		}
		commentDeleteRequest.deleteComment(commentId, hash, callback);
	}

	public void likeComment(String commentId, String hash, BaseCommentRequest.Callback callback) {
		if (commentLikeToggleRequest == null) {
			commentLikeToggleRequest = new LikeRequest(context);
		}
		commentLikeToggleRequest.handleLike(commentId, hash, callback);
	}

	public void reportComment(String commentId, String hash, BaseCommentRequest.Callback callback) {
		if (commentReportRequest == null) {
			commentReportRequest = new CommentReporter();
		}
		commentReportRequest.report(commentId, hash, "", callback);
	}

	public void sendComment(String hash, String content, int type, long after_when, String audioName, String albumId) {
		// Unlike the other calls, this one builds a fresh VideoCommentRequest each time and passes
		// no callback, so the caller learns nothing of the outcome.
		new VideoCommentRequest(context).submitComment(hash, type, after_when, audioName, content, albumId, null);
	}

	public void queryCommentStatus(String commentId, String hash, BaseCommentRequest.Callback callback) {
		if (commentStatusRequest == null) {
			commentStatusRequest = new TidCommentsRequest(context);
		}
		commentStatusRequest.getTidComments(commentId, hash, callback);

	}

	public static void notifyMusicZone(String filehash, int stype, boolean isSuccess) {
		notifyMusicZoneWithText(filehash, stype, isSuccess, "");
	}

	public static void notifyMusicZoneWithText(String filehash, int stype, boolean isSuccess, String callBackText) {
		// A null or empty file hash posts nothing.
		if (!TextUtils.isEmpty(filehash)) {
			MusicZoneEvent musicZoneEvent = new MusicZoneEvent(1, stype, filehash);
			// Type 2 carries the outcome as a result code, -1 when isSuccess is true and 1
			// otherwise, plus the callback text. Type 1 only sets the flag. Any other type is
			// posted with neither set.
			if (stype == 2) {
				musicZoneEvent.setResultCode(isSuccess ? -1 : 1);
				musicZoneEvent.setCallbackText(callBackText);
			} else if (stype == 1) {
				musicZoneEvent.setFlag(true);
			}
			EventBus.getDefault().post(musicZoneEvent);
		}
	}
}
