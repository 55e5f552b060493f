/*
 * Sends a paged request to the URL configured under CommonConfigKeys.PROFILE_POST_URL, with the
 * page number and, when the user id is positive, that id as pid. Unlike the location feeds, it
 * passes false to setGetMethod and sends no kugouId.
 */
package com.zaltatro.shortvideoplay.shortvideo.page;

import android.content.Context;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideoplay.shortvideo.location.LocationBase;

public class ProfilePostRequest extends LocationBase {


    public ProfilePostRequest(Context context) {
        super(context);
    }

    @Override
    public void loadPage(boolean init, int page, int pageSize, ResponseHandler callback) {
        put("page", page);
        if (getUid() > 0) {
            put("pid", getUid());
        }
        setGetMethod(false);
        ConfigKey configKey = CommonConfigKeys.PROFILE_POST_URL;
             String url = ConfigManager.getInstance().getConfig(configKey);
            super.request(configKey, url, callback);
    }
}
