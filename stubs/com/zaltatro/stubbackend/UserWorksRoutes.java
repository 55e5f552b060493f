/*
 * Part of the stand-in backend (StubBackend): a user's works. State: "sv_works" {id, kugou_id,
 * type, time, gif, title, likes, views} (short videos) and "lv_works" {lvidstr, kugou_id, type,
 * singer, songName, hash, mixid, cover, covers, views, ...} (vertical MVs, type 1, and short videos
 * listed beside them, type 2). Lists are newest first (by time, else by id), in pages of pageSize.
 * Deletes act for the request's kugouId and only on that user's works.
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class UserWorksRoutes {

    private UserWorksRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route("/user/opus_list", req -> page(backend.list("sv_works"), req));
        backend.route("/chuanchuan/lv/list", req -> page(backend.list("lv_works"), req));
        backend.route("/opus/delete", req -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : JsonParser.parseString(req.param("opus_del_json", "[]")).getAsJsonArray()) {
                ids.add(e.getAsJsonObject().get("id").getAsString());
            }
            return delete(backend.list("sv_works"), "id", ids, req.longParam("kugouId", 0));
        });
        backend.route("/chuanchuan/lv/delete", req -> {
            Set<String> ids = new HashSet<>();
            for (String csv : new String[]{req.param("lvid", ""), req.param("kgsvid", "")}) {
                ids.addAll(Arrays.asList(csv.split(",")));
            }
            ids.remove("");
            return delete(backend.list("lv_works"), "lvidstr", ids, req.longParam("kugouId", 0));
        });
    }

    private static JsonObject page(JsonArray works, StubBackend.Request req) {
        long owner = req.longParam("kugouId", 0);
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : works) {
            if (e.getAsJsonObject().get("kugou_id").getAsLong() == owner) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject o) -> o.has("time") ? o.get("time").getAsLong() : 0)
                .thenComparing(o -> o.has("id") ? o.get("id").getAsString() : o.get("lvidstr").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNext", page * size < mine.size());
        data.addProperty("count", mine.size());
        return envelope(data);
    }

    private static JsonObject delete(JsonArray works, String idField, Set<String> ids, long user) {
        if (user <= 0) {
            return error(10000, "请先登录");
        }
        if (ids.isEmpty()) {
            return error(10001, "参数错误");
        }
        for (JsonElement e : works) {
            JsonObject o = e.getAsJsonObject();
            if (ids.contains(o.get(idField).getAsString()) && o.get("kugou_id").getAsLong() != user) {
                return error(10003, "无权删除");
            }
        }
        for (Iterator<JsonElement> it = works.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getAsJsonObject().get(idField).getAsString())) {
                it.remove();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("deleted", ids.size());
        return envelope(data);
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("errorcode", 0);
        out.add("data", data);
        return out;
    }

    private static JsonObject error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("errorcode", code);
        out.addProperty("error", message);
        return out;
    }
}
