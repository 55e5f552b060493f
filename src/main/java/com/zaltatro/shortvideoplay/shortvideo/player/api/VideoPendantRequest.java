/*
 * Sends a GET for the pendant of one video to the pendant path under the shared video base URL.
 * Only the video id is sent, with no user id.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/** The pendant (icon, type, link) shown beside a video. */
public class VideoPendantRequest extends BaseProtocol {

    public VideoPendantRequest(Context context) {
        super(context);
    }

    public void requestVideoPendant(String videoId, RequestCallback callback) {
        setGetMethod(true);
        put("id", videoId);
        request(null, VideoInfoRequest.BASE_URL + "/pendant", callback);
    }
}
