/* Stand-in for the host app's short video search request: a page of videos for a term, as GET. */
package com.zaltatro.fanxing.shortvideo.search.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

public class ShortVideoSearchRequest extends BaseProtocol {

    public ShortVideoSearchRequest(Context context) {
        super(context);
    }

    public void search(String keyword, int page, int pageSize, RequestCallback callback) {
        setGetMethod(true);
        put("keyword", keyword);
        put("page", page);
        put("pageSize", pageSize);
        request(null, "http://api.example/mfx-shortvideo/search/video", callback);
    }
}
