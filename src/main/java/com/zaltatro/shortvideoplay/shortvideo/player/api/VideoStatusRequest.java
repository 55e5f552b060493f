/*
 * Sends a GET with the video id and the signed-in user's id to the like state path under the
 * shared base URL, so the answer is per user.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/** Whether the signed-in user likes the video: the data is "true" or "false". */
public class VideoStatusRequest extends BaseProtocol {

    public VideoStatusRequest(Context context) {
        super(context);
    }

    public void requestVideoStatus(String videoId, RequestCallback callback) {
        setGetMethod(true);
        put("id", videoId);
        put("kugouId", getUid());
        request(null, VideoInfoRequest.BASE_URL + "/like/state", callback);
    }
}
