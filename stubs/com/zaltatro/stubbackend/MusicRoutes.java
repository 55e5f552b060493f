/*
 * Part of the stand-in backend (StubBackend): the endpoints of one area of the plug-in.
 * Music collection and focus feed. State: "users" {user_id, kugou_id, nick_name, img, star_status,
 * is_star}, "videos" (OpusInfo fields, time for order), "follows" {userId, targetId} (user_ids, as the
 * player's follow endpoints keep them; requests name the follower by kugou id, pid), "videoLikes"
 * {videoId, kugouId} (the player's like endpoint writes them), "comments" {id, video_id, ..., likes},
 * "comment_likes" {comment_id, kugou_id}, "song_likes" {pid, hash}.
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MusicRoutes {

    private MusicRoutes() {
    }

    static void register(StubBackend backend) {
        // focus feed: the followed users' videos, newest first, each with its most liked comment
        backend.route("/video/focus/v2", req -> {
            long pid = req.longParam("pid", 0);
            List<JsonObject> vids = new ArrayList<>();
            for (JsonElement e : backend.list("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (follows(backend, pid, v.get("user_id").getAsLong())) {
                    vids.add(v);
                }
            }
            vids.sort(Comparator.comparingLong((JsonObject v) -> v.has("time") ? v.get("time").getAsLong() : 0).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject v : page(vids, req)) {
                JsonObject video = v.deepCopy();
                video.addProperty("videoHaslike", PlayerRoutes.like(backend, v.get("id").getAsString(), pid) != null);
                JsonObject item = new JsonObject();
                item.add("video", video);
                JsonObject hot = null;
                int count = 0;
                for (JsonElement c : backend.list("comments")) {
                    JsonObject co = c.getAsJsonObject();
                    if (co.get("video_id").getAsString().equals(v.get("id").getAsString())) {
                        count++;
                        if (hot == null || co.get("likes").getAsInt() > hot.get("likes").getAsInt()) {
                            hot = co;
                        }
                    }
                }
                if (hot != null) {
                    hot = hot.deepCopy();
                    hot.addProperty("comments", count);
                    hot.addProperty("haslike", CommentRoutes.likeOf(backend, hot, pid) != null);
                    item.add("comment", hot);
                }
                list.add(item);
            }
            JsonObject data = pageData(list, vids.size(), req);
            return envelope(data);
        });
        // head strip: followed users, each with their newest video and video count
        backend.route("/video/focus/head", req -> {
            long me = userId(backend, req.longParam("pid", 0));
            List<JsonObject> heads = new ArrayList<>();
            for (JsonElement e : backend.list("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("userId").getAsLong() != me) {
                    continue;
                }
                JsonObject u = backend.find("users", "user_id", f.get("targetId").getAsString());
                JsonObject head = new JsonObject();
                head.add("user_id", f.get("targetId"));
                head.add("kugou_id", u == null ? f.get("targetId") : u.get("kugou_id"));
                head.addProperty("img", u == null ? "" : u.get("img").getAsString());
                int count = 0;
                long newest = -1;
                for (JsonElement ve : backend.list("videos")) {
                    JsonObject v = ve.getAsJsonObject();
                    long t = v.has("time") ? v.get("time").getAsLong() : 0;
                    if (v.get("user_id").getAsLong() == f.get("targetId").getAsLong()) {
                        count++;
                        if (t > newest) {
                            newest = t;
                            head.add("video_id", v.get("id"));
                        }
                    }
                }
                head.addProperty("count", count);
                heads.add(head);
            }
            JsonObject data = pageData(toArray(page(heads, req)), heads.size(), req);
            // attach: the picture of the follow-list tile, the first followed user's
            data.addProperty("attach", heads.isEmpty() ? "" : heads.get(0).get("img").getAsString());
            return codeEnvelope(data);
        });
        // recommended users: everyone but the user and those they follow
        backend.route("/video/focus/recommend", req -> {
            long pid = req.longParam("pid", 0);
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : backend.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("kugou_id").getAsLong() != pid && !follows(backend, pid, u.get("user_id").getAsLong())) {
                    JsonObject r = u.deepCopy();
                    r.addProperty("following", false);
                    users.add(r);
                }
            }
            return codeEnvelope(pageData(toArray(page(users, req)), users.size(), req));
        });
        // follow (follow=1) or unfollow (follow=0) a user
        backend.route("/user/follow", req -> {
            long pid = req.longParam("pid", 0);
            long userId = req.longParam("user_id", 0);
            if (pid <= 0 || userId <= 0) {
                return "{\"status\":0,\"errorcode\":1100001,\"error\":\"not signed in\"}";
            }
            JsonArray follows = backend.list("follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (f.get("userId").getAsLong() == userId(backend, pid) && f.get("targetId").getAsLong() == userId) {
                    follows.remove(i);
                }
            }
            if (req.intParam("follow", 1) == 1) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId(backend, pid));
                f.addProperty("targetId", userId);
                follows.add(f);
            }
            return envelope(new JsonObject());
        });
        // the author's new-video badge was seen
        // song like (the host's cloud playlist sync): action 1 adds the song to the user's likes, 0 removes it
        backend.route("/song/like", req -> {
            String hash = req.param("hash", "").toLowerCase();
            long pid = req.longParam("pid", 0);
            JsonArray likes = backend.list("song_likes");
            for (int i = likes.size() - 1; i >= 0; i--) {
                JsonObject l = likes.get(i).getAsJsonObject();
                if (l.get("pid").getAsLong() == pid && l.get("hash").getAsString().equals(hash)) {
                    likes.remove(i);
                }
            }
            if (req.intParam("action", 0) == 1) {
                JsonObject l = new JsonObject();
                l.addProperty("pid", pid);
                l.addProperty("hash", hash);
                likes.add(l);
            }
            return envelope(new JsonObject());
        });
        // song file by hash: its audio content
        backend.route("/song/download", req -> {
            JsonObject song = song(backend, req.param("hash", ""));
            return song == null ? "{\"status\":0,\"errorcode\":404,\"error\":\"no such song\"}" : song.get("audio").getAsString();
        });
        // a song's record info: whether only a part of it may be played
        backend.route("/audio/record/info", req -> {
            JsonObject song = song(backend, req.param("hash", ""));
            JsonObject data = new JsonObject();
            data.addProperty("is_part", song != null && song.has("is_part") && song.get("is_part").getAsBoolean());
            data.addProperty("is_replace", false);
            return envelope(data);
        });
        // vertical MVs related to a song (by mix id), ten a page; next_page is 0 on the last page
        backend.route("/mv/related", req -> {
            long mixId = req.longParam("mixId", 0);
            int page = Math.max(1, req.intParam("page", 1));
            List<JsonObject> mvs = new ArrayList<>();
            for (JsonElement e : backend.list("mvs")) {
                if (e.getAsJsonObject().get("mixid").getAsLong() == mixId) {
                    mvs.add(e.getAsJsonObject());
                }
            }
            int from = Math.min(mvs.size(), (page - 1) * 10);
            JsonObject o = new JsonObject();
            o.addProperty("next_page", from + 10 < mvs.size() ? page + 1 : 0);
            o.add("data", toArray(mvs.subList(from, Math.min(mvs.size(), from + 10))));
            return o;
        });
        // a song's info and one page of the videos made with it (sort 1: most liked first, else newest)
        backend.route("/music/videos", req -> {
            JsonObject data = new JsonObject();
            for (JsonElement e : backend.list("songs")) {
                if (e.getAsJsonObject().get("audio_id").getAsString().equals(req.param("audio_id", ""))) {
                    data.add("audio", e);
                }
            }
            List<JsonObject> vids = songVideos(backend, req.param("audio_id", ""), req.intParam("sort", 0) == 1);
            data.add("videos", pageData(toArray(page(vids, req)), vids.size(), req));
            return codeEnvelope(data);
        });
        // the videos of a song found by its audio id, most liked first
        backend.route("/music/author_audio_list", req -> {
            List<JsonObject> vids = songVideos(backend, req.param("audio_id", ""), true);
            return codeEnvelope(pageData(toArray(page(vids, req)), vids.size(), req));
        });
        // the signed-in user's liked songs
        backend.route("/music/collection_count", req -> {
            JsonObject data = new JsonObject();
            int count = 0;
            for (JsonElement e : backend.list("song_likes")) {
                count += e.getAsJsonObject().get("pid").getAsLong() == req.longParam("pid", 0) ? 1 : 0;
            }
            data.addProperty("count", count);
            data.addProperty("hasNew", false);
            return codeEnvelope(data);
        });
        backend.route("/music/author_info", req -> codeEnvelope(new JsonObject()));
    }

    static List<JsonObject> songVideos(StubBackend backend, String audioId, boolean byLikes) {
        List<JsonObject> vids = new ArrayList<>();
        for (JsonElement e : backend.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("audio_id") && v.get("audio_id").getAsString().equals(audioId)) {
                vids.add(v);
            }
        }
        vids.sort(Comparator.comparingLong((JsonObject v) -> v.get(byLikes ? "likes" : "time").getAsLong()).reversed());
        return vids;
    }

    static JsonObject song(StubBackend backend, String hash) {
        for (JsonElement e : backend.list("songs")) {
            if (e.getAsJsonObject().get("hash").getAsString().equalsIgnoreCase(hash)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean follows(StubBackend backend, long pid, long userId) {
        for (JsonElement e : backend.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == userId(backend, pid) && f.get("targetId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The user_id of the user with kugou id pid (the kugou id itself for a user not in "users"). */
    static long userId(StubBackend backend, long pid) {
        JsonObject u = backend.find("users", "kugou_id", pid);
        return u == null ? pid : u.get("user_id").getAsLong();
    }

    static <T> List<T> page(List<T> all, StubBackend.Request req) {
        int size = Math.max(1, req.intParam("size", 30));
        int from = Math.min(all.size(), (Math.max(1, req.intParam("page", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject pageData(JsonArray list, int total, StubBackend.Request req) {
        int size = Math.max(1, req.intParam("size", 30));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", total);
        data.addProperty("hasNext", Math.max(1, req.intParam("page", 1)) * size < total);
        return data;
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The envelope BaseProtocol reads. */
    static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", data);
        return o;
    }

    /** The envelope the music requests read: code 0 and data. */
    static JsonObject codeEnvelope(JsonElement data) {
        JsonObject o = envelope(data);
        o.addProperty("code", 0);
        return o;
    }
}
