/* Stand-in for the host app's player callback interface (prepared, completion, error). */
package com.zaltatro.common.player.callback;

import android.os.RemoteException;

public interface PlayerCallback {
    void onPrepared() throws RemoteException;

    void onCompletion() throws RemoteException;

    void onError(int what, int extra) throws RemoteException;
}
