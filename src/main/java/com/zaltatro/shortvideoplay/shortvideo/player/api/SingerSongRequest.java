/*
 * Builds a GET carrying only the singer's id and sends it to the singer songs path under the
 * shared video base URL; the caller's RequestCallback receives the answer.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/** The song names of a singer (by kugou id): the data is a list of strings. */
public class SingerSongRequest extends BaseProtocol {

    public SingerSongRequest(Context context) {
        super(context);
    }

    public void requestSingerSongs(long kugouId, RequestCallback callback) {
        setGetMethod(true);
        put("kugouId", kugouId);
        request(null, VideoInfoRequest.BASE_URL + "/singer/songs", callback);
    }
}
