/* Stand-in for the host app's request of a star room's hour ranking: GET, answer {"status":1,"data":{roomId, rank, score}}. */
package com.zaltatro.fanxing.shortvideo.choosestar.protocol;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltatro.fanxing.livehall.logic.LogicCallback;
import com.zaltatro.fanxing.pro.protocol.BaseRequestProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;
import com.zaltatro.fanxing.shortvideo.choosestar.entity.HourRankingInfo;

public class HourRankingProtocol extends BaseRequestProtocol {

    public HourRankingProtocol(Context context) {
        super(context);
    }

    public void request(String roomId, final LogicCallback<HourRankingInfo> callback) {
        put("roomId", roomId);
        setGetMethod(true);
        request(null, "http://fx.example/mfx-shortvideo/choosestar/hour/ranking", new RequestCallback() {
            @Override
            public void onResponse(int status, String body, long requestTime) {
                try {
                    JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                    if (o.get("status").getAsInt() == 1) {
                        callback.onSuccess(new Gson().fromJson(o.get("data"), HourRankingInfo.class));
                    } else {
                        callback.onFail(o.get("errorcode").getAsInt(), o.get("error").getAsString());
                    }
                } catch (RuntimeException e) {
                    callback.onFail(status, body);
                }
            }
        });
    }
}
