/*
 * Sends a paged request to the URL configured under CommonConfigKeys.RECOMMEND_POST_URL, with the
 * page number and, when the user id is positive, that id as pid. It passes false to setGetMethod
 * and ignores init and pageSize.
 */
package com.zaltatro.shortvideoplay.shortvideo.page;

import android.content.Context;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideoplay.shortvideo.location.LocationBase;

public class RecommendPostRequest extends LocationBase {

    public RecommendPostRequest(Context context) {
        super(context);
    }

    @Override
    public void loadPage(boolean init, int page, int pageSize, ResponseHandler callback) {
        put("page", page);
        if (getUid() > 0) {
            put("pid", getUid());
        }
        setGetMethod(false);
        ConfigKey configKey = CommonConfigKeys.RECOMMEND_POST_URL;
        String url = ConfigManager.getInstance().getConfig(configKey);
        super.request(configKey, url, callback);
    }
}
