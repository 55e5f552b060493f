/*
 * Sends a delete for one item by id: deleteLv puts the id in the lvid parameter, switches off GET
 * mode and sends to a fixed endpoint, reporting back through the given callback.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.remove;

import android.content.Context;

import com.zaltatro.fanxing.pro.protocol.BaseRequestProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

public class LvDeleteRequest extends BaseRequestProtocol {

    public LvDeleteRequest(Context context) {
        super(context);
    }

    public void deleteLv(String lvId, RequestCallback delegate) {
        put("lvid", lvId);
        setGetMethod(false);
        super.request(null, "http://video-api.example/shortvideo/chuanchuan/lv/delete", delegate);
    }

}
