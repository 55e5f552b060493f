/*
 * Sends a GET for one video's details with its id and the signed-in user's id. BASE_URL is the
 * package-wide root that the other video requests append their paths to.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/** A video's details by id; a deleted or unknown video fails with code 1170002. */
public class VideoInfoRequest extends BaseProtocol {
    static final String BASE_URL = "http://sv.zaltatro.com/shortvideo/video";

    public VideoInfoRequest(Context context) {
        super(context);
    }

    public void requestVideoInfo(String videoId, RequestCallback callback) {
        setGetMethod(true);
        put("id", videoId);
        put("kugouId", getUid());
        request(null, BASE_URL + "/info", callback);
    }
}
