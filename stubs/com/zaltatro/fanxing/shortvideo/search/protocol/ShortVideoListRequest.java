/* Stand-in for the host app's search page video list request: a page of the list, as GET. */
package com.zaltatro.fanxing.shortvideo.search.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

public class ShortVideoListRequest extends BaseProtocol {

    public ShortVideoListRequest(Context context) {
        super(context);
    }

    public void requestList(int page, int pageSize, RequestCallback callback) {
        setGetMethod(true);
        put("page", page);
        put("pageSize", pageSize);
        request(null, "http://api.example/mfx-shortvideo/search/video_list", callback);
    }
}
