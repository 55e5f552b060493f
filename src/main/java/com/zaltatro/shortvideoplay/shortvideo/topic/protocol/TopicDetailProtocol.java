/*
 * Requests a topic's detail as a GET with its topicId, at the address the config holds under
 * TOPIC_DETAIL_URL. Further pages of the topic's videos go through a separate TopicOpusRequest.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.protocol;

import android.content.Context;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/**
 * A topic's detail with the first page of its videos, and the later pages of its videos.
 */
public class TopicDetailProtocol extends BaseProtocol {

    public static final ConfigKey TOPIC_DETAIL_URL = new ConfigKey("show.mv.shortvideo.topic_detail");

    public TopicDetailProtocol(Context context) {
        super(context);
    }

    public void requestTopicDetail(String topicId, RequestCallback callback) {
        put("topicId", topicId);
        setGetMethod(true);
        super.request(TOPIC_DETAIL_URL, ConfigManager.getInstance().getConfig(TOPIC_DETAIL_URL), callback);
    }

    public void requestVideoList(String topicId, int page, RequestCallback callback) {
        // A new request object is built for each page, so parameters put on this protocol never
        // travel with it.
        new TopicOpusRequest(context).requestTopicOpus(topicId, page, callback);
    }
}
