/* Stand-in for the host app's related vertical MV request: a GET of one page of a song's MVs. */
package com.zaltatro.android.app.player.rightpage.protocol;

import com.google.gson.Gson;
import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;
import com.zaltatro.common.network.NetworkClient;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

public class RelatedVideoApi {
    public Observable<RelatedChuanSvEntity> request(final long mixId, final int page) {
        return Observable.fromCallable(new Callable<RelatedChuanSvEntity>() {
            @Override
            public RelatedChuanSvEntity call() throws Exception {
                NetworkClient.Response r = NetworkClient.send("GET", "http://mvapi.example/v1/mv/related?mixId=" + mixId + "&page=" + page, null, null);
                if (r.status != 200) {
                    throw new IOException("HTTP " + r.status);
                }
                return new Gson().fromJson(r.text(), RelatedChuanSvEntity.class);
            }
        });
    }
}
