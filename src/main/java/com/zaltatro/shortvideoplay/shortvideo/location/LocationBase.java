/*
 * The shared base of the feed sources: BaseProtocol does the network requests, and the PageRequest
 * methods load each numbered page.
 */
package com.zaltatro.shortvideoplay.shortvideo.location;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideoplay.shortvideo.page.PageRequest;

/**
 * The source of one short-video feed (city, latest, follow, related): loads its numbered pages.
 */
public abstract class LocationBase extends BaseProtocol implements PageRequest {

    public LocationBase(Context context) {
        super(context);
    }

    public void fetchVideoList(boolean fromUser, int page, int pageSize, ResponseHandler callback) {
        // fromUser is passed as loadPage's init flag, and the paging values pass through
        // unchanged.
        loadPage(fromUser, page, pageSize, callback);
    }
}
