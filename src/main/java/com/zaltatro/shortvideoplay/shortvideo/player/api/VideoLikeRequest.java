/*
 * Sends a like or unlike of a video with the action, the id and the user id. Unlike the other
 * video requests here, it does not call setGetMethod(true).
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/** Likes (action 1) or unlikes (action 0) a video as the signed-in user; the data is the new count. */
public class VideoLikeRequest extends BaseProtocol {

    public VideoLikeRequest(Context context) {
        super(context);
    }

    public void request(String videoId, int action, RequestCallback callback) {
        put("id", videoId);
        put("action", action);
        put("kugouId", getUid());
        request(null, VideoInfoRequest.BASE_URL + "/like", callback);
    }

    /** Likes the video; mhPack is the host's verification pack, sent along. */
    public void likeVideo(String videoId, String mhPack, RequestCallback callback) {
        // Put before request(videoId, 1, ...), which adds the rest and sends, so the pack goes
        // with this like; null becomes an empty string.
        put("mhPack", mhPack == null ? "" : mhPack);
        request(videoId, 1, callback);
    }
}
