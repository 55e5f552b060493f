/* Stand-in for the host app's APM service: records nothing, so no measurement is ever started. */
package com.zaltatro.common.apm;

public class ApmManager {
    private static final ApmManager INSTANCE = new ApmManager();

    public static ApmManager getInstance() {
        return INSTANCE;
    }

    public void start(ApmDataEnum event, long time) {
    }

    public boolean isStarted(ApmDataEnum event) {
        return false;
    }

    public void addParam(ApmDataEnum event, String key, String value) {
    }

    public void setSuccess(ApmDataEnum event, boolean success) {
    }

    public void end(ApmDataEnum event, long time) {
    }
}
