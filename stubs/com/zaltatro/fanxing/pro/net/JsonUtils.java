/* Stand-in for the host app's JSON helpers, on Gson. */
package com.zaltatro.fanxing.pro.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** The list in json, empty when json is empty or null. */
    public static <T> List<T> parseList(String json, Type listType) {
        List<T> list = json == null || json.isEmpty() ? null : GSON.fromJson(json, listType);
        return list == null ? new ArrayList<T>() : list;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
