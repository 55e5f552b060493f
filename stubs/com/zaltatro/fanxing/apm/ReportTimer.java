/* Stand-in for the host app's APM timer: the APM service records nothing here. */
package com.zaltatro.fanxing.apm;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.pro.net.ErrorInfo;

public class ReportTimer {

    public ReportTimer(ApmDataEnum event) {
    }

    public ReportTimer start() {
        return this;
    }

    public ReportTimer setSuccess(boolean success) {
        return this;
    }

    public ReportTimer setError(ErrorInfo error) {
        return this;
    }

    public ReportTimer setErrorInfo(ErrorInfo error) {
        return this;
    }

    public ReportTimer setErrorCode(int code) {
        return this;
    }

    public ReportTimer addParam(String key, String value) {
        return this;
    }

    public void report() {
    }
}
