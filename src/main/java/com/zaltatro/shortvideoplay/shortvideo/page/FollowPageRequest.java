/*
 * Sends one paged request for the feed whose URL is configured under SHORTVIDEO_LATEST_URL, with
 * the page number and, when the inherited user id is positive, that id under both kugouId and pid;
 * init and pageSize do not affect the request.
 */
package com.zaltatro.shortvideoplay.shortvideo.page;

import android.content.Context;

import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideoplay.shortvideo.location.LocationBase;
import com.zaltatro.shortvideoplay.config.ShortVideoConfigKeys;

public class FollowPageRequest extends LocationBase {

    public FollowPageRequest(Context context) {
        super(context);
    }

    @Override
    public void loadPage(boolean init, int page, int pageSize, ResponseHandler callback) {
        put("page", page);
        // An id of zero or below adds neither user key.
        if (getUid() > 0) {
            put("kugouId", getUid());
        }
        if (getUid() > 0) {
            put("pid", getUid());
        }
        setGetMethod(true);
        super.request(ShortVideoConfigKeys.SHORTVIDEO_LATEST_URL, ConfigManager.getInstance().getConfig(ShortVideoConfigKeys.SHORTVIDEO_LATEST_URL), callback);
    }
}
