/*
 * Builds a GET for one page of a user's works of one type from four query parameters. It sends the
 * GET to the user list path under the shared video base URL, and the caller's RequestCallback
 * receives the answer.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/** One page of a user's works of one type; the answer holds hasNext, list and count. */
public class CursorOpusListRequest extends BaseProtocol {

    public CursorOpusListRequest(Context context) {
        super(context);
    }

    public void requestOpusList(long kugouId, int type, int page, int pageSize, RequestCallback callback) {
        setGetMethod(true);
        put("kugouId", kugouId);
        put("type", type);
        put("page", page);
        put("pageSize", pageSize);
        request(null, VideoInfoRequest.BASE_URL + "/user/list", callback);
    }
}
