/* Stand-in for the host app's download job handle. */
package com.zaltatro.common.filemanager;

public class KGDownloadJob {
    private final long jobId;

    public KGDownloadJob(long jobId) {
        this.jobId = jobId;
    }

    public long getJobId() {
        return jobId;
    }
}
