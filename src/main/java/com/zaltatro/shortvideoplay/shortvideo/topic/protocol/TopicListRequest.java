/*
 * Asks for a page of topics as a GET with page and pageSize, at the address configured under
 * TOPIC_LIST_URL; fetch is the same call under another name.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.protocol;

import android.content.Context;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/**
 * One page of topics, each with a few of its videos; the answer is a page {hasNext, list}.
 */
public class TopicListRequest extends BaseProtocol {

    public static final ConfigKey TOPIC_LIST_URL = new ConfigKey("show.mv.shortvideo.topic_list");

    public TopicListRequest(Context context) {
        super(context);
    }

    public void request(boolean init, int page, int pageSize, RequestCallback callback) {
        put("page", page);
        put("pageSize", pageSize);
        // When getUid() returns 0 or less, the request carries only page and pageSize.
        if (getUid() > 0) {
            put("kugouId", getUid());
        }
        setGetMethod(true);
        super.request(TOPIC_LIST_URL, ConfigManager.getInstance().getConfig(TOPIC_LIST_URL), callback);
    }

    public void fetch(boolean init, int page, int pageSize, RequestCallback callback) {
        request(init, page, pageSize, callback);
    }
}
