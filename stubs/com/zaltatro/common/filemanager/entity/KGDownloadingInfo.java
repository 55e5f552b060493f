/* Stand-in for the host app's running download record: state and sizes. */
package com.zaltatro.common.filemanager.entity;

public class KGDownloadingInfo extends KGFileDownloadInfo {
    private final DownloadState state;
    private final long downloadedSize;
    private final long totalSize;

    public KGDownloadingInfo(String fileKey, String filePath, DownloadState state, long downloadedSize, long totalSize) {
        super(fileKey, filePath);
        this.state = state;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public DownloadState getState() {
        return state;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
