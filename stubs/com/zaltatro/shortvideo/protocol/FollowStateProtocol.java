/* Stand-in for the host app's follow-state request: asks the server whether userId follows targetId (answer SGetIsFollow). */
package com.zaltatro.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.shortvideo.entity.SGetIsFollow;

public class FollowStateProtocol extends BaseProtocol {

    public static final String URL = "http://sv.zaltatro.com/shortvideo/follow/state";

    public abstract static class Callback extends ResponseCallback<SGetIsFollow> {
        public Callback() {
            super(SGetIsFollow.class);
        }

        public abstract void success(Object data);

        @Override
        public void success(Object data, long requestTime) {
            success(data);
        }
    }

    public FollowStateProtocol(Context context) {
        super(context);
    }

    public void request(long userId, long targetId, Callback callback) {
        setGetMethod(true);
        put("userId", userId);
        put("targetId", targetId);
        request(null, URL, callback);
    }
}
