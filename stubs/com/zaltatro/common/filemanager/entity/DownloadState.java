/* Stand-in for the host app's download states. */
package com.zaltatro.common.filemanager.entity;

public enum DownloadState {
    WAITING, DOWNLOADING, SUCCEEDED, PAUSED, FAILED, CANCELLED
}
