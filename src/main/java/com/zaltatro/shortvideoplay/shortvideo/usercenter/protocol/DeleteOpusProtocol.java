/*
 * Extends the lv delete request with short video ids and the signed-in user: request puts kgsvid
 * and kugouId, then hands the lv ids and the callback to deleteLv.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.protocol;

import android.content.Context;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.remove.LvDeleteRequest;

/**
 * Deletes a user's vertical MV works: the lv delete request, with the short videos shown in the
 * same list sent beside them.
 */
public class DeleteOpusProtocol extends LvDeleteRequest {

    public DeleteOpusProtocol(Context context) {
        super(context);
    }

    /**
     * lvIds and kgsvIds are comma-separated ids; either may be empty. The signed-in user deletes.
     */
    public void request(String lvIds, String kgsvIds, RequestCallback callback) {
        // Nulls become empty strings, so both parameters are always put, and the puts come before
        // deleteLv so they are in place when it runs.
        put("kgsvid", kgsvIds == null ? "" : kgsvIds);
        put("kugouId", GlobalUser.getKugouId());
        deleteLv(lvIds == null ? "" : lvIds, callback);
    }
}
