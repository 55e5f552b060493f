/* Stand-in for the host app's dynamics feed request: one page of a type of the feed, as GET. */
package com.zaltatro.fanxing.dynamics.protocol;

import android.content.Context;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolCallback;

public class DynamicsListRequest extends BaseProtocol {

    public DynamicsListRequest(Context context) {
        super(context);
    }

    public void requestDynamics(boolean firstPage, int type, int page, ProtocolCallback<DynamicsDetailEntity> callback) {
        setGetMethod(true);
        put("first", firstPage ? 1 : 0);
        put("type", type);
        put("page", page);
        put("kugouId", getUid());
        request(null, "http://api.example/dynamics/list", callback);
    }
}
