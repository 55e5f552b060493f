/* Stand-in for the host app's shared Gson instance. */
package com.zaltatro.fanxing.pro.network;

import com.google.gson.Gson;
import com.zaltatro.fanxing.pro.net.JsonUtils;

public class GsonHolder {

    public static Gson getGson() {
        return JsonUtils.getGson();
    }
}
