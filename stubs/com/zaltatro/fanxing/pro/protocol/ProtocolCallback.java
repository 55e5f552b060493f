/*
 * Stand-in for the host app's typed protocol callback: success gets the envelope's data parsed into
 * the subclass's type argument T.
 */
package com.zaltatro.fanxing.pro.protocol;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.fanxing.pro.net.ResponseCallback;

import java.lang.reflect.ParameterizedType;

public abstract class ProtocolCallback<T> extends ResponseCallback<T> {

    public ProtocolCallback() {
        super(null);
    }

    @Override
    protected Object parse(JsonElement data) {
        return data == null || data.isJsonNull() ? null : JsonUtils.getGson().fromJson(data,
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void success(Object data, long requestTime) {
        success((T) data);
    }

    public abstract void success(T data);
}
