/*
 * Requests one page through BaseProtocol, with page, size and an optional user id, and passes the
 * reply to the caller's PageProtocolResponse.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKeys;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;

public class FocusPageRequest extends BaseProtocol {

    public FocusPageRequest(Context mContext) {
        super(mContext);
    }

    public void fetchPage(int page, int size, PageProtocolResponse response) {

        put("page", page);
        put("size", size);
        // pid is added only for a positive user id.
        if (GlobalUser.getKugouId() > 0) {
            put("pid", GlobalUser.getKugouId());
        }
        setGetMethod(false);
        // The address is read from config under SV_FOCUS_PAGE, and an empty value falls back to
        // the fixed one below. The same key is also passed to request.
        String url = ConfigManager.getInstance().getString(ConfigKeys.SV_FOCUS_PAGE);
        if (TextUtils.isEmpty(url)) {
            url = "http://api.example/mfx-shortvideo/video/focus/v2";
        }

        request(ConfigKeys.SV_FOCUS_PAGE, url, response);

    }
}
