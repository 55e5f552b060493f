/* Stand-in for the host app's APM tracker: a chained event builder whose report records nothing. */
package com.zaltatro.fanxing.apm;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.pro.net.ErrorType;

public class ApmTracker {

    public ApmTracker(ApmDataEnum event) {
    }

    public ApmTracker start() {
        return this;
    }

    public ApmTracker setSuccess(boolean success) {
        return this;
    }

    public ApmTracker setErrorCode(int code) {
        return this;
    }

    public ApmTracker setErrorType(ErrorType type) {
        return this;
    }

    public ApmTracker addParam(String key, String value) {
        return this;
    }

    public void report() {
    }
}
