/*
 * Sends a delete for works: deleteOpus puts the caller's JSON string in opus_del_json along with
 * the value of GlobalUser.getKugouId(), with GET mode switched off.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.remove;

import android.content.Context;

import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.config.FxConfigKeys;
import com.zaltatro.fanxing.pro.protocol.BaseRequestProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

public class OpusDeleteRequest extends BaseRequestProtocol {

    public OpusDeleteRequest(Context context) {
        super(context);
    }

    public void deleteOpus(String opusDel, RequestCallback delegate) {
        put("opus_del_json", opusDel);
        put("kugouId", GlobalUser.getKugouId());
        setGetMethod(false);
        // The endpoint is looked up from ConfigManager under the OPUS_DELETE key, and that key is
        // also passed as the request's first argument.
        super.request(FxConfigKeys.OPUS_DELETE, ConfigManager.getInstance().getConfig(FxConfigKeys.OPUS_DELETE), delegate);
    }

}
