/*
 * Stand-in for the host app's page response: reads a page {hasNext (or hasMore), list, count}
 * from the envelope's data (a bare array is a last page), parses the list with the given type and
 * hands it to the page hooks. The plug-in's callers override these hooks under several names;
 * each is called, in the order below.
 */
package com.zaltatro.shortvideo.protocol;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltatro.fanxing.pro.net.ErrorType;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.fanxing.pro.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.List;

public abstract class PageProtocolResponse<T> extends ResponseCallback<T> {

    private final Type listType;
    private String hasNextKey = "hasNext";
    private String listKey = "list";
    private String countKey = "count";

    /** keys: the count key alone, or the hasNext and list keys and then the count key. */
    public PageProtocolResponse(Class<T> clazz, Type listType, String... keys) {
        super(clazz);
        this.listType = listType;
        if (keys.length == 1) {
            countKey = keys[0];
        } else if (keys.length > 1) {
            hasNextKey = keys[0];
            listKey = keys[1];
            countKey = keys.length > 2 ? keys[2] : countKey;
        }
    }

    @Override
    protected Object parse(JsonElement data) {
        return data;
    }

    @Override
    public void success(Object data, long requestTime) {
        JsonElement d = (JsonElement) data;
        boolean hasNext = false;
        JsonArray array = new JsonArray();
        int count;
        List<T> list;
        try {
            if (d != null && d.isJsonArray()) {
                array = d.getAsJsonArray();
            } else if (d != null && d.isJsonObject()) {
                JsonObject o = d.getAsJsonObject();
                array = o.has(listKey) && o.get(listKey).isJsonArray() ? o.getAsJsonArray(listKey) : array;
                hasNext = flag(o, hasNextKey) || flag(o, "hasMore");
            }
            count = d != null && d.isJsonObject() && d.getAsJsonObject().has(countKey) ? d.getAsJsonObject().get(countKey).getAsInt() : array.size();
            list = JsonUtils.parseList(array.toString(), listType);
        } catch (RuntimeException e) {
            fail(DATA_ERROR_CODE, String.valueOf(e.getMessage()), ErrorType.DATA_ERROR);
            return;
        }
        onListData(list);
        onListLoaded(list);
        onSuccess(list);
        onPageSuccess(hasNext, list);
        onPageLoaded(hasNext, list);
        onSuccess(hasNext, list);
        onPageLoaded(hasNext, list, count);
        onPageLoadedWithCount(hasNext, list, count);
        onPageResult(hasNext, list, count);
        onSuccess(hasNext, list, count);
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && (o.get(key).getAsJsonPrimitive().isBoolean() ? o.get(key).getAsBoolean() : o.get(key).getAsInt() != 0);
    }

    /** Cached pages: this stand-in keeps no cache, so it is never called. */
    public void onCache(List<T> list) {
    }

    public void onListData(List<T> list) {
    }

    public void onListLoaded(List<T> list) {
    }

    public void onSuccess(List<T> list) {
    }

    public void onPageSuccess(boolean hasNext, List<T> list) {
    }

    public void onPageLoaded(boolean hasNext, List<T> list) {
    }

    public void onSuccess(boolean hasNext, List<T> list) {
    }

    public void onPageLoaded(boolean hasNext, List<T> list, int count) {
    }

    public void onPageLoadedWithCount(boolean hasNext, List<T> list, int count) {
    }

    public void onPageResult(boolean hasNext, List<T> list, int count) {
    }

    public void onSuccess(boolean hasNext, List<T> list, int count) {
    }
}
