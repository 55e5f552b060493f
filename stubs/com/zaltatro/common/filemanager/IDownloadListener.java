/* Stand-in for the host app's download listener (an IPC interface there; in-process here). */
package com.zaltatro.common.filemanager;

import android.os.RemoteException;

import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;

public interface IDownloadListener {
    void onProgressChanged(long downloadTaskId, KGDownloadingInfo info) throws RemoteException;

    void onStateChanged(long downloadTaskId, KGDownloadingInfo info, int errorCode) throws RemoteException;

    abstract class Stub implements IDownloadListener {
    }
}
