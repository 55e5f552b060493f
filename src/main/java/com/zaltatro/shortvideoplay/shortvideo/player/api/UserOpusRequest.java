/*
 * Sends a GET for one page of a user's works to a fixed opus list address rather than the shared
 * base URL. Two overloads offer different sets of parameters.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.zaltatro.fanxing.pro.protocol.BaseRequestProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/**
 * Asks for one page of a user's short video works; the answer holds the page's list, hasNext
 * and the total count.
 */
public class UserOpusRequest extends BaseRequestProtocol {

    public UserOpusRequest(Context context) {
        super(context);
    }

    /**
     * Pages start at 1.
     */
    public void requestUserOpus(long kugouId, int page, RequestCallback callback) {
        // Page size is fixed at 20 and newInterface is not sent.
        put("kugouId", kugouId);
        put("page", page);
        put("pageSize", 20);
        setGetMethod(true);
        request(null, "http://api.example/mfx-shortvideo/user/opus_list", callback);
    }

    public void requestUserOpus(long kugouId, boolean newInterface, int page, int pageSize, RequestCallback callback) {
        // Adds newInterface as 1 or 0 and takes the page size from the caller.
        put("kugouId", kugouId);
        put("page", page);
        put("pageSize", pageSize);
        put("newInterface", newInterface ? 1 : 0);
        setGetMethod(true);
        request(null, "http://api.example/mfx-shortvideo/user/opus_list", callback);
    }
}
