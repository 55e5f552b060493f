/*
 * Part of the stand-in backend (StubBackend): the endpoints of one area of the plug-in.
 * Video circle: the follow feed of a user, newest first, each video with its hot comment. State:
 * "users" {kugou_id, user_id}, "follows" {userId, targetId} (as the player's follow endpoints keep
 * them), "videos" {id, user_id, time}, "comments" {video_id, pid, likes}, "videoLikes" {videoId, kugouId}.
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class VideoCircleRoutes {

    private VideoCircleRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route("/video/circle/list", req -> feed(backend, req));
    }

    /** Videos of the users that the user with kugouId follows ("users" maps kugou_id to user_id). */
    private static JsonObject feed(StubBackend backend, StubBackend.Request req) {
        long kugouId = req.longParam("kugouId", 0);
        JsonObject user = backend.find("users", "kugou_id", kugouId);
        if (kugouId <= 0 || user == null) {
            return error(1100008, "not signed in");
        }
        List<String> followed = new ArrayList<>();
        for (JsonElement e : backend.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(user.get("user_id").getAsString())) {
                followed.add(f.get("targetId").getAsString());
            }
        }
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : backend.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("user_id") && followed.contains(v.get("user_id").getAsString())) {
                videos.add(v);
            }
        }
        videos.sort((a, b) -> Long.compare(time(b), time(a)));
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(videos.size(), page * size); i++) {
            JsonObject item = new JsonObject();
            JsonObject video = videos.get(i).deepCopy();
            String id = video.get("id").getAsString();
            video.addProperty("videoHaslike", PlayerRoutes.like(backend, id, kugouId) != null);
            item.add("video", video);
            item.add("comment", hotComment(backend, id));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNext", page * size < videos.size());
        data.addProperty("count", videos.size());
        data.add("list", list);
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("errorcode", 0);
        out.add("data", data);
        return out;
    }

    /** The video's most liked top-level comment with the video's comment count. */
    private static JsonObject hotComment(StubBackend backend, String videoId) {
        JsonObject hot = null;
        int count = 0;
        for (JsonElement e : backend.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!videoId.equals(c.has("video_id") ? c.get("video_id").getAsString() : null)) {
                continue;
            }
            count++;
            boolean top = !c.has("pid") || c.get("pid").getAsString().isEmpty() || "0".equals(c.get("pid").getAsString());
            if (top && (hot == null || likes(c) > likes(hot))) {
                hot = c;
            }
        }
        JsonObject out = hot == null ? new JsonObject() : hot.deepCopy();
        out.addProperty("comments", count);
        return out;
    }

    private static long time(JsonObject v) {
        return v.has("time") ? v.get("time").getAsLong() : 0;
    }

    private static int likes(JsonObject c) {
        return c.has("likes") ? c.get("likes").getAsInt() : 0;
    }

    private static JsonObject error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("errorcode", code);
        out.addProperty("error", message);
        return out;
    }
}
