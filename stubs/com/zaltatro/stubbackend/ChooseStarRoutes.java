/*
 * Part of the stand-in backend (StubBackend): the endpoints of one area of the plug-in.
 * Choose-star player: a star room's place in the hour ranking ("stars": roomId, kugouId,
 * hourScore) and the exposure report (kept under "chooseStarReports").
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ChooseStarRoutes {

    private ChooseStarRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route("/choosestar/hour/ranking", req -> {
            JsonObject star = backend.find("stars", "roomId", req.param("roomId", ""));
            if (star == null) {
                return PlayerRoutes.error(1200001, "room not ranked");
            }
            long score = star.get("hourScore").getAsLong();
            int rank = 1;
            for (JsonElement e : backend.list("stars")) {
                rank += e.getAsJsonObject().get("hourScore").getAsLong() > score ? 1 : 0;
            }
            JsonObject info = new JsonObject();
            info.add("roomId", star.get("roomId"));
            info.addProperty("rank", rank);
            info.addProperty("score", score);
            return PlayerRoutes.ok(info);
        });
        backend.route("/chooseStar/report", req -> {
            JsonObject report = new JsonObject();
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                report.addProperty(p.getKey(), p.getValue());
            }
            backend.list("chooseStarReports").add(report);
            return PlayerRoutes.ok(report);
        });
    }
}
