/* Stand-in for the host app's list response callback: the envelope's data array, each item parsed into the given class, goes to onSuccess. */
package com.zaltatro.fanxing.pro.network;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.fanxing.pro.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class ListResponseCallback<T> extends ResponseCallback<Object> {
    private final Class<T> itemClass;

    public ListResponseCallback(Class<T> itemClass) {
        super(Object.class);
        this.itemClass = itemClass;
    }

    @Override
    protected Object parse(JsonElement data) {
        List<T> list = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                list.add(JsonUtils.getGson().fromJson(item, itemClass));
            }
        }
        return list;
    }

    @Override
    public void success(Object data, long requestTime) {
        onSuccess((List) data);
    }

    public abstract void onSuccess(List list);
}
