/* Stand-in for the host app's trace record: holds its values; the sender records nothing. */
package com.zaltatro.framework.statistics.easytrace.task;

public class TraceTask {
    private final int event;
    private String svar1;
    private String svar2;
    private String ivarr2;

    public TraceTask(int event) {
        this.event = event;
    }

    public TraceTask setSvar1(String value) {
        svar1 = value;
        return this;
    }

    public TraceTask setSvar2(String value) {
        svar2 = value;
        return this;
    }

    public TraceTask setIvarr2(String value) {
        ivarr2 = value;
        return this;
    }

    public enum Type {
        DOWNLOAD
    }
}
