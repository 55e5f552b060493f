/* Stand-in for the host app's protocol error mapping: error kind and code of a failed request. */
package com.zaltatro.fanxing.pro.protocol;

import com.zaltatro.fanxing.pro.net.ErrorType;

import java.io.IOException;

public final class ProtocolErrors {

    private ProtocolErrors() {
    }

    public static int adjustErrorCode(Throwable e, int code) {
        return code == 0 ? -1 : code;
    }

    public static ErrorType getErrorType(Throwable e) {
        if (e instanceof IOException) {
            return ErrorType.NETWORK_ERROR;
        }
        return e instanceof org.json.JSONException ? ErrorType.DATA_ERROR : ErrorType.SERVER_ERROR;
    }
}
