/*
 * Requests a page of a user's vertical MV works as a GET with kugouId, page and a fixed page size,
 * sent to a fixed address rather than a config key.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.protocol.BaseRequestProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/**
 * Asks for one page of a user's vertical MV works; the answer is an SvpLvOpus.
 */
public class LvOpusListProtocol extends BaseRequestProtocol {

    public LvOpusListProtocol(Context context) {
        super(context);
    }

    /**
     * Pages start at 1.
     */
    public void request(long kugouId, int page, RequestCallback callback) {
        put("kugouId", kugouId);
        put("page", page);
        // The page size is fixed, so page 3 covers items 41 to 60.
        put("pageSize", 20);
        setGetMethod(true);
        super.request(null, "http://video-api.example/shortvideo/chuanchuan/lv/list", callback);
    }
}
