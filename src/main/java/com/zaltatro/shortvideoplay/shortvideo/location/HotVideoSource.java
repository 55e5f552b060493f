package com.zaltatro.shortvideoplay.shortvideo.location;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideoplay.shortvideo.page.RecommendPostRequest;

/**
 * The hot feed: recommended videos, most liked first.
 */
public class HotVideoSource extends RecommendPostRequest {

    /**
     * Adds nothing to RecommendPostRequest except requestHotOpus below.
     */
    public HotVideoSource(Context context) {
        super(context);
    }

    public void requestHotOpus(boolean init, int page, int pageSize, ResponseHandler callback) {
        // The same loadPage call under the hot feed's name; init and paging pass through
        // unchanged.
        loadPage(init, page, pageSize, callback);
    }
}
