/*
 * Part of the stand-in backend (StubBackend): the endpoints of one area of the plug-in.
 * Video comments. State: "comments" {id, video_id, pid, user_id, user_name, user_pic, content,
 * addtime, puser, pcontent, likes, at}, "comment_likes" {comment_id, kugou_id}, "comment_reports"
 * {video_id, comment_id, reason, kugou_id}, "music_comments" (mirrors); users from "users"
 * {kugou_id, nick_name, img}, video owners from "videos" {id, kugou_id}. The acting user is the
 * request's kugouId (0: signed out).
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class CommentRoutes {

    private static final String P = "/shortvideo/comment";

    private CommentRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route(P + "/list", req -> {
            List<JsonObject> all = ofVideo(backend, req.param("videoId", ""));
            int page = Math.max(1, req.intParam("page", 1));
            int rows = Math.max(1, req.intParam("rows", 20));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
                list.add(view(backend, all.get(i), req));
            }
            JsonObject out = code(0, "");
            out.addProperty("count", all.size());
            out.addProperty("current_page", page);
            out.addProperty("childrenid", req.param("videoId", ""));
            out.add("list", list);
            return out;
        });
        backend.route(P + "/count", req -> {
            JsonObject out = code(0, "");
            out.addProperty("count", ofVideo(backend, req.param("videoId", "")).size());
            return out;
        });
        backend.route(P + "/one", req -> {
            List<JsonObject> all = ofVideo(backend, req.param("videoId", ""));
            JsonObject out = new JsonObject();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).get("id").getAsString().equals(req.param("commentId"))) {
                    out.addProperty("status", 1);
                    out.addProperty("childrenid", req.param("videoId"));
                    out.addProperty("current_page", i / 20 + 1);
                    out.add("oneComment", view(backend, all.get(i), req));
                    return out;
                }
            }
            out.addProperty("status", 0);
            out.addProperty("msg", "评论不存在");
            return out;
        });
        backend.route(P + "/add", req -> add(backend, req, null));
        backend.route(P + "/reply", req -> {
            JsonObject parent = backend.find("comments", "id", req.param("commentId", ""));
            return parent == null ? code(10005, "评论不存在") : add(backend, req, parent);
        });
        backend.route(P + "/like", req -> {
            long user = req.longParam("kugouId", 0);
            JsonObject c = backend.find("comments", "id", req.param("commentId", ""));
            if (user <= 0 || c == null) {
                return code(user <= 0 ? 10000 : 10005, user <= 0 ? "请先登录" : "评论不存在");
            }
            JsonObject like = likeOf(backend, c, user);
            boolean liked = like == null;
            if (like != null) {
                backend.list("comment_likes").remove(like);
            } else {
                like = new JsonObject();
                like.addProperty("comment_id", c.get("id").getAsString());
                like.addProperty("kugou_id", user);
                backend.list("comment_likes").add(like);
            }
            c.addProperty("likes", Math.max(0, likes(c) + (liked ? 1 : -1)));
            JsonObject out = code(0, "");
            out.addProperty("islike", liked ? 1 : 0);
            return out;
        });
        backend.route(P + "/delete", req -> {
            long user = req.longParam("kugouId", 0);
            JsonObject c = backend.find("comments", "id", req.param("commentId", ""));
            JsonObject video = c == null ? null : backend.find("videos", "id", c.get("video_id").getAsString());
            JsonObject out = new JsonObject();
            boolean own = c != null && user > 0 && (c.get("user_id").getAsLong() == user
                    || (video != null && video.has("kugou_id") && video.get("kugou_id").getAsLong() == user));
            if (own) {
                backend.list("comments").remove(c);
            }
            out.addProperty("status", own ? 1 : 0);
            out.addProperty("message", own ? "" : "无权删除该评论");
            return out;
        });
        backend.route(P + "/report", req -> {
            if (backend.find("comments", "id", req.param("commentId", "")) == null) {
                return code(10005, "评论不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("video_id", req.param("videoId", ""));
            report.addProperty("comment_id", req.param("commentId"));
            report.addProperty("reason", req.param("reason", ""));
            report.addProperty("kugou_id", req.longParam("kugouId", 0));
            backend.list("comment_reports").add(report);
            return code(0, "");
        });
        backend.route(P + "/mirror", req -> {
            JsonObject mirror = new JsonObject();
            for (String k : req.params.keySet()) {
                mirror.addProperty(k, req.param(k));
            }
            backend.list("music_comments").add(mirror);
            return code(0, "");
        });
    }

    /** A new comment, or a reply to the parent, by the signed-in user. */
    private static JsonObject add(StubBackend backend, StubBackend.Request req, JsonObject parent) {
        long user = req.longParam("kugouId", 0);
        String content = req.param("content", "").trim();
        String videoId = req.param("videoId", "");
        if (user <= 0) {
            return code(10000, "请先登录");
        }
        if (content.isEmpty()) {
            return code(10003, "评论内容不能为空");
        }
        if (backend.find("videos", "id", videoId) == null) {
            return code(10004, "作品不存在");
        }
        JsonObject u = backend.find("users", "kugou_id", user);
        long id = 0;
        for (JsonElement e : backend.list("comments")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(id + 1));
        c.addProperty("video_id", videoId);
        c.addProperty("pid", parent == null ? "0" : parent.get("id").getAsString());
        c.addProperty("user_id", user);
        c.addProperty("user_name", u != null && u.has("nick_name") ? u.get("nick_name").getAsString() : "user" + user);
        c.addProperty("user_pic", u != null && u.has("img") ? u.get("img").getAsString() : "");
        c.addProperty("content", content);
        c.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        c.addProperty("puser", parent == null ? "" : parent.get("user_name").getAsString());
        c.addProperty("pcontent", parent == null ? "" : parent.get("content").getAsString());
        c.addProperty("likes", 0);
        backend.list("comments").add(c);
        JsonObject out = code(0, "");
        out.addProperty(parent == null ? "addid" : "cmtid", c.get("id").getAsString());
        return out;
    }

    /** The video's comments, newest (highest id) first. */
    private static List<JsonObject> ofVideo(StubBackend backend, String videoId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : backend.list("comments")) {
            if (videoId.equals(e.getAsJsonObject().get("video_id").getAsString())) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return all;
    }

    /** A comment as the plug-in reads it (SVComment), seen by the requesting user. */
    private static JsonObject view(StubBackend backend, JsonObject c, StubBackend.Request req) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "user_id", "user_name", "user_pic", "content", "addtime", "puser", "pcontent"}) {
            v.addProperty(k, c.has(k) ? c.get(k).getAsString() : "");
        }
        v.addProperty("pid", c.has("pid") ? c.get("pid").getAsString() : "0");
        v.addProperty("special_child_id", c.get("video_id").getAsString());
        JsonObject like = new JsonObject();
        like.addProperty("haslike", likeOf(backend, c, req.longParam("kugouId", 0)) != null);
        like.addProperty("count", likes(c));
        v.add("like", like);
        if (c.has("at")) {
            JsonObject sv = new JsonObject();
            sv.addProperty("at", c.get("at").toString());
            v.add("shortvideo", sv);
        }
        return v;
    }

    static JsonObject likeOf(StubBackend backend, JsonObject c, long user) {
        for (JsonElement e : backend.list("comment_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("comment_id").getAsString().equals(c.get("id").getAsString()) && l.get("kugou_id").getAsLong() == user) {
                return l;
            }
        }
        return null;
    }

    private static int likes(JsonObject c) {
        return c.has("likes") ? c.get("likes").getAsInt() : 0;
    }

    private static JsonObject code(int errCode, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("err_code", errCode);
        out.addProperty("message", message);
        out.addProperty("msg", message);
        return out;
    }
}
