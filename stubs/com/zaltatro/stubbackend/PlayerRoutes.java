/*
 * Part of the stand-in backend (StubBackend): the endpoints of the player page: a video's details,
 * its like state and like toggle per signed-in user, the list's next pages, follow state and
 * follow, pendant, a singer's songs, the view report and the share poster's background picture.
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class PlayerRoutes {

    private PlayerRoutes() {
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", data);
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("errorcode", code);
        o.addProperty("error", message);
        return o;
    }

    static JsonObject like(StubBackend backend, String videoId, long kugouId) {
        for (JsonElement e : backend.list("videoLikes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("videoId").getAsString().equals(videoId) && o.get("kugouId").getAsLong() == kugouId) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject follow(StubBackend backend, long userId, long targetId) {
        for (JsonElement e : backend.list("follows")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsLong() == userId && o.get("targetId").getAsLong() == targetId) {
                return o;
            }
        }
        return null;
    }

    /** A plain placeholder picture: one solid colour, as PNG bytes. */
    private static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(75, 118, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(0x2E3A59));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static void register(StubBackend backend) {
        backend.route("/4dcc4ea10d943c0969f2c89d6db4f6a6.png", req -> placeholderPng());
        backend.route("/shortvideo/video/info", req -> {
            JsonObject video = backend.find("videos", "id", req.param("id", ""));
            if (video == null) {
                return error(1170002, "video deleted");
            }
            JsonObject copy = video.deepCopy();
            copy.addProperty("videoHaslike", like(backend, req.param("id", ""), req.longParam("kugouId", 0)) != null);
            return ok(copy);
        });
        backend.route("/shortvideo/video/like/state", req ->
                ok(new JsonPrimitive(String.valueOf(like(backend, req.param("id", ""), req.longParam("kugouId", 0)) != null))));
        backend.route("/shortvideo/video/like", req -> {
            long kugouId = req.longParam("kugouId", 0);
            JsonObject video = backend.find("videos", "id", req.param("id", ""));
            if (kugouId <= 0) {
                return error(1100011, "not signed in");
            }
            if (video == null) {
                return error(1170002, "video deleted");
            }
            JsonObject mine = like(backend, req.param("id"), kugouId);
            int likes = video.has("likes") ? video.get("likes").getAsInt() : 0;
            if (req.intParam("action", 1) == 1 && mine == null) {
                JsonObject o = new JsonObject();
                o.addProperty("videoId", req.param("id"));
                o.addProperty("kugouId", kugouId);
                backend.list("videoLikes").add(o);
                likes++;
            } else if (req.intParam("action", 1) == 0 && mine != null) {
                backend.list("videoLikes").remove(mine);
                likes = Math.max(0, likes - 1);
            }
            video.addProperty("likes", likes);
            return ok(new JsonPrimitive(String.valueOf(likes)));
        });
        StubBackend.Route list = req -> {
            JsonArray videos = backend.list("videos");
            int size = req.intParam("pageSize", 20);
            int from = (Math.max(1, req.intParam("page", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(videos.size(), from + size); i++) {
                page.add(videos.get(i));
            }
            JsonObject o = new JsonObject();
            o.addProperty("hasNext", from + size < videos.size());
            o.add("list", page);
            return ok(o);
        };
        backend.route("/shortvideo/video/list", list);
        backend.route("/shortvideo/video/recommend", list);
        backend.route("/shortvideo/video/singer/songs", req -> {
            JsonArray songs = new JsonArray();
            for (JsonElement e : backend.list("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (v.has("song") && v.get("kugou_id").getAsLong() == req.longParam("kugouId", -1)
                        && !songs.contains(v.get("song"))) {
                    songs.add(v.get("song"));
                }
            }
            return ok(songs);
        });
        backend.route("/shortvideo/video/pendant", req -> {
            JsonObject video = backend.find("videos", "id", req.param("id", ""));
            if (video == null || !video.has("pendant")) {
                return error(1170003, "no pendant");
            }
            return ok(video.get("pendant"));
        });
        backend.route("/shortvideo/video/view", req -> {
            JsonObject video = backend.find("videos", "id", req.param("id", ""));
            if (video == null) {
                return error(1170002, "video deleted");
            }
            video.addProperty("views", (video.has("views") ? video.get("views").getAsInt() : 0) + 1);
            return ok(new JsonPrimitive(video.get("views").getAsInt()));
        });
        backend.route("/shortvideo/follow/state", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("isFollow", follow(backend, req.longParam("userId", 0), req.longParam("targetId", 0)) != null ? 1 : 0);
            return ok(o);
        });
        backend.route("/shortvideo/follow", req -> {
            long userId = req.longParam("userId", 0);
            long targetId = req.longParam("targetId", 0);
            if (userId <= 0) {
                return error(1100011, "not signed in");
            }
            JsonObject mine = follow(backend, userId, targetId);
            if (req.intParam("follow", 1) == 1 && mine == null) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", userId);
                o.addProperty("targetId", targetId);
                backend.list("follows").add(o);
            } else if (req.intParam("follow", 1) == 0 && mine != null) {
                backend.list("follows").remove(mine);
            }
            JsonObject o = new JsonObject();
            o.addProperty("isFollow", follow(backend, userId, targetId) != null ? 1 : 0);
            return ok(o);
        });
    }
}
