/* Stand-in for the host app's error code helper: the error code a failed request reports. */
package com.zaltatro.common.statistics.error;

import java.io.IOException;

public final class ErrorCodeUtil {

    private ErrorCodeUtil() {
    }

    /** Network failures give 1100008, unreadable answers 200001, anything else -1. */
    public static int getErrorCode(Throwable e) {
        if (e instanceof IOException) {
            return 1100008;
        }
        if (e instanceof org.json.JSONException) {
            return 200001;
        }
        return -1;
    }
}
