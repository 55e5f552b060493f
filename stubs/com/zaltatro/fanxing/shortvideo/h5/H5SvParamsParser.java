/* Stand-in for the host app's parser of the H5 page's player parameters (JSON: startTime, loadCount). */
package com.zaltatro.fanxing.shortvideo.h5;

import org.json.JSONException;
import org.json.JSONObject;

public class H5SvParamsParser {
    public static long parseStartTime(String params) {
        try {
            return new JSONObject(params).optLong("startTime", System.currentTimeMillis());
        } catch (JSONException e) {
            return System.currentTimeMillis();
        }
    }

    public static int parseLoadCount(String params) {
        try {
            return new JSONObject(params).optInt("loadCount", 0);
        } catch (JSONException e) {
            return 0;
        }
    }
}
