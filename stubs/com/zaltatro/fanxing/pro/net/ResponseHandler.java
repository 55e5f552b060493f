/*
 * Stand-in for the host app's response handler. It reads the servers' envelope
 * {"status":1,"data":...} (or {"status":0,"errorcode":N,"error":"..."}) and hands success() the
 * data, as text when the handler's class is String, else parsed into that class; fail() gets the
 * server's error code, 1100008 when no server answered, or 200001 for a body it can't read.
 */
package com.zaltatro.fanxing.pro.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

public abstract class ResponseHandler<T> extends RequestCallback {

    public static final int NETWORK_ERROR_CODE = 1100008;
    public static final int DATA_ERROR_CODE = 200001;

    protected final Class<T> clazz;

    public ResponseHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void success(Object data, long requestTime);

    public abstract void fail(int errorCode, String msg, ErrorType errorType);

    @Override
    public void onResponse(int status, String body, long requestTime) {
        if (status < 0) {
            fail(NETWORK_ERROR_CODE, body, ErrorType.NETWORK_ERROR);
            return;
        }
        Object data;
        try {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            if (status != 200 || (o.has("status") && o.get("status").getAsInt() != 1)) {
                int code = o.has("errorcode") ? o.get("errorcode").getAsInt() : status;
                fail(code, o.has("error") ? o.get("error").getAsString() : "", ErrorType.SERVER_ERROR);
                return;
            }
            data = parse(o.get("data"));
        } catch (RuntimeException e) {
            fail(status != 200 ? status : DATA_ERROR_CODE, String.valueOf(e.getMessage()), status != 200 ? ErrorType.SERVER_ERROR : ErrorType.DATA_ERROR);
            return;
        }
        success(data, requestTime);
    }

    /** The value success() gets for the envelope's data. */
    protected Object parse(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return clazz == String.class ? "" : null;
        }
        if (clazz == null || clazz == String.class || clazz == Object.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return JsonUtils.getGson().fromJson(data, clazz);
    }
}
