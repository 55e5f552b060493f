/*
 * Builds a GET for a page of the player's list and forwards the paged answer to OpusListCallback.
 * requestList is shared with RecommendTabRequest, which changes only the path.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;

import java.util.List;

/**
 * The next page of the player's list for an area (province and city codes, either may be empty);
 * the answer holds hasNext and list.
 */
public class OpusListRequest extends BaseProtocol {

    public OpusListRequest(Context context) {
        super(context);
    }

    public void requestOpusList(int page, String provinceCode, String cityCode, OpusListCallback callback, boolean newInterface) {
        requestList("/list", page, provinceCode, cityCode, callback, newInterface);
    }

    /**
     * Package-private so subclasses here reuse the same parameters: page, a fixed page size of 20,
     * the optional area codes, newInterface as 1 or 0, and the signed-in user's id from getUid.
     */
    void requestList(String path, int page, String provinceCode, String cityCode, OpusListCallback callback, boolean newInterface) {
        setGetMethod(true);
        put("page", page);
        put("pageSize", 20);
        // Empty or null codes are left out of the query rather than sent empty.
        if (!TextUtils.isEmpty(provinceCode)) {
            put("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            put("cityCode", cityCode);
        }
        put("newInterface", newInterface ? 1 : 0);
        put("kugouId", getUid());
        request(null, VideoInfoRequest.BASE_URL + path, callback);
    }

    /** Hands a page on as onOpusList(hasNext, list); failures come to fail(code, msg, ErrorInfo). */
    public abstract static class OpusListCallback extends PageProtocolResponse<OpusInfo> {

        /**
         * The TypeToken gives PageProtocolResponse the full List<OpusInfo> type, which a Class
         * alone cannot carry because of erasure.
         */
        public OpusListCallback(Class<OpusInfo> clazz) {
            super(clazz, new TypeToken<List<OpusInfo>>() {
            }.getType());
        }

        @Override
        public void onPageLoaded(boolean hasNext, List<OpusInfo> list) {
            onOpusList(hasNext, list);
        }

        public abstract void onOpusList(boolean hasNext, List<OpusInfo> list);
    }
}
