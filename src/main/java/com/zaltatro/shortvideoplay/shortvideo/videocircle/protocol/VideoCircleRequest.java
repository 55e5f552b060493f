/*
 * Sends one GET for a follow feed page, with kugouId, page and a fixed page size, to a fixed
 * address; the response object passed in parses the page.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;

/**
 * One page of the follow feed of the user with the given kugou id: the followed users' videos, each
 * with its hot comment, under "list", and "hasNext".
 */
public class VideoCircleRequest extends BaseProtocol {

    public VideoCircleRequest(Context context) {
        super(context);
    }

    public void requestVideos(long kugouId, int page, PageProtocolResponse response) {
        put("kugouId", kugouId);
        put("page", page);
        // Ten per page, so page 2 covers items 11 to 20.
        put("pageSize", 10);
        setGetMethod(true);
        request(null, "http://api.example/mfx-shortvideo/video/circle/list", response);
    }
}
