/* Stand-in for the host app's H5 video page request: a page of the list its params name, as GET. */
package com.zaltatro.fanxing.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

public class OpusPageRequest extends BaseProtocol {
    private final String params;

    public OpusPageRequest(Context context, String params) {
        super(context);
        this.params = params;
    }

    public void requestPage(int page, RequestCallback callback) {
        setGetMethod(true);
        put("params", params);
        put("page", page);
        request(null, "http://api.example/mfx-shortvideo/h5/video_page", callback);
    }
}
