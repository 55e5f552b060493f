/* Stand-in for the host app's protocol base: a BaseRequestProtocol that knows the signed-in user. */
package com.zaltatro.fanxing.pro.net;

import android.content.Context;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.protocol.BaseRequestProtocol;

public class BaseProtocol extends BaseRequestProtocol {

    public BaseProtocol(Context context) {
        super(context);
    }

    /** The signed-in user's id, 0 when signed out. */
    public long getUid() {
        return GlobalUser.getKugouId();
    }
}
