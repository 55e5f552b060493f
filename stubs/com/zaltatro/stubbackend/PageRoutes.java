/*
 * Part of the stand-in backend (StubBackend): the video pages of page/ (nearby, latest or the
 * videos of the users a user follows, recommend, profile), search/ (song search and a song's
 * works) and the city picker's province lists, computed from the "videos", "provinces" and
 * "follows" state. Answers use the envelope {"status":1,"data":...}; pages are {hasNext, list,
 * count}.
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class PageRoutes {

    private PageRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route("/video/lbs", req -> {
            String city = req.param("city_code", "");
            String area = req.param("area_code", "");
            List<JsonObject> videos = videos(backend, v -> city.isEmpty() ? area.isEmpty() || text(v, "area_code").equals(area) : text(v, "city_code").equals(city));
            if (req.param("sort") != null) {
                double lon = Double.parseDouble(req.param("lon", "0"));
                double lat = Double.parseDouble(req.param("lat", "0"));
                videos.sort(Comparator.comparingDouble(v -> Math.hypot(num(v, "lon") - lon, num(v, "lat") - lat)));
            }
            return page(videos, req);
        });
        // with a kugouId, only the videos of the users that user follows (the follow tab)
        backend.route("/video/latest", req -> {
            long kugouId = req.longParam("kugouId", 0);
            return page(videos(backend, v -> kugouId <= 0 || MusicRoutes.follows(backend, kugouId, (long) num(v, "user_id"))), req);
        });
        backend.route("/video/recommend_post", req -> {
            List<JsonObject> videos = videos(backend, v -> true);
            videos.sort(Comparator.comparingDouble(v -> -num(v, "likes")));
            return page(videos, req);
        });
        backend.route("/video/profile_post", req -> page(videos(backend, v -> text(v, "kugou_id").equals(req.param("pid", ""))), req));
        backend.route("/song/opus_search", req -> {
            String words = req.param("singerAndSong", "");
            String audio = req.param("audioId", req.param("albumAudioId", ""));
            return page(videos(backend, v -> (audio.isEmpty() || text(v, "audio_id").equals(audio))
                    && (words.isEmpty() || (text(v, "singer") + " " + text(v, "song")).contains(words))), req);
        });
        backend.route("/song/opus_list", req -> {
            String audio = req.param("audio_id", "");
            String userAudio = req.param("user_audio_id", "");
            List<JsonObject> videos = videos(backend, v -> (audio.isEmpty() || text(v, "audio_id").equals(audio))
                    && (userAudio.isEmpty() || text(v, "user_audio_id").equals(userAudio)));
            if (req.intParam("sort", 0) == 1) {
                videos.sort(Comparator.comparingDouble(v -> -num(v, "likes")));
            }
            JsonObject data = new JsonObject();
            data.add("videos", page(videos, req).getAsJsonObject().get("data"));
            return ok(data);
        });
        backend.route("/city/all_province_list", req -> ok(backend.list("provinces")));
        backend.route("/city/province_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : backend.list("provinces")) {
                String id = text(e.getAsJsonObject(), "areaId");
                if (!videos(backend, v -> text(v, "area_code").equals(id)).isEmpty()) {
                    out.add(e);
                }
            }
            return ok(out);
        });
    }

    /** The videos that pass the filter, newest first. */
    static List<JsonObject> videos(StubBackend backend, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.list("videos")) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingDouble(v -> -num(v, "addtime")));
        return out;
    }

    /** Page "page" (from 1) of "size", "pageSize" or 20 items. */
    static JsonElement page(List<JsonObject> items, StubBackend.Request req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("size", req.intParam("pageSize", 20)));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNext", page * size < items.size());
        data.add("list", list);
        data.addProperty("count", items.size());
        return ok(data);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("errorcode", 0);
        o.add("data", data);
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
