/*
 * Sends one GET for a page of a topic's videos, with topicId and page, to the address the config
 * holds under TOPIC_VIDEOS_URL; TopicDetailProtocol builds a new one per page.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.protocol;

import android.content.Context;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/**
 * One page of a topic's videos; the answer is a page {hasNext, list}.
 */
public class TopicOpusRequest extends BaseProtocol {

    public static final ConfigKey TOPIC_VIDEOS_URL = new ConfigKey("show.mv.shortvideo.topic_videos");

    public TopicOpusRequest(Context context) {
        super(context);
    }

    public void requestTopicOpus(String topicId, int page, RequestCallback callback) {
        // Only topicId and page are sent; unlike the topic list, no pageSize goes with them.
        put("topicId", topicId);
        put("page", page);
        setGetMethod(true);
        super.request(TOPIC_VIDEOS_URL, ConfigManager.getInstance().getConfig(TOPIC_VIDEOS_URL), callback);
    }
}
