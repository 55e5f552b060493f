/*
 * Part of the stand-in backend (StubBackend): the topic endpoints. State: "topics" {id, title, mark,
 * link, img, originator, user_id, kugou_id, participants} and their videos in "videos" (topic_id).
 * Answers use the envelope {"status":1,"data":...}; pages are {hasNext, list, count}.
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TopicRoutes {

    /** Videos shown with each topic of the topic list. */
    private static final int LIST_VIDEOS = 4;

    private TopicRoutes() {
    }

    static void register(StubBackend backend) {
        // a page of topics, each with its first few videos
        backend.route("/topic/list", req -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : backend.list("topics")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                JsonArray videos = new JsonArray();
                for (JsonObject v : videos(backend, t.get("id").getAsString())) {
                    if (videos.size() < LIST_VIDEOS) {
                        videos.add(v);
                    }
                }
                t.add("videos", videos);
                topics.add(t);
            }
            return PageRoutes.page(topics, req);
        });
        // a topic with the first page of its videos
        backend.route("/topic/detail", req -> {
            JsonObject topic = backend.find("topics", "id", req.param("topicId", ""));
            if (topic == null) {
                return "{\"status\":0,\"errorcode\":1111016,\"error\":\"no such topic\"}";
            }
            JsonObject data = topic.deepCopy();
            data.add("videos", PageRoutes.page(videos(backend, topic.get("id").getAsString()), req).getAsJsonObject().get("data"));
            return PageRoutes.ok(data);
        });
        // a page of a topic's videos
        backend.route("/topic/videos", req -> PageRoutes.page(videos(backend, req.param("topicId", "")), req));
    }

    private static List<JsonObject> videos(StubBackend backend, String topicId) {
        return PageRoutes.videos(backend, v -> v.has("topic_id") && v.get("topic_id").getAsString().equals(topicId));
    }
}
