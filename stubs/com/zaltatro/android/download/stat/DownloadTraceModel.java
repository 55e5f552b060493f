/* Stand-in for the host app's download trace record (holds its values; records nothing). */
package com.zaltatro.android.download.stat;

import com.zaltatro.framework.statistics.easytrace.task.TraceTask;

public class DownloadTraceModel {
    private TraceTask.Type traceType;
    private String category;
    private String position;
    private int count;
    private String pagePath;

    public void setTraceType(TraceTask.Type traceType) {
        this.traceType = traceType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }
}
