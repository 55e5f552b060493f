/* Stand-in for the host app's playback state listener. */
package com.zaltatro.common.player.listener;

import android.os.RemoteException;

public abstract class PlayerStatusListener {
    public void onBufferingUpdate(int percent) throws RemoteException {
    }

    public void onPrepared() throws RemoteException {
    }

    public void onPlay() throws RemoteException {
    }

    public void onPause() throws RemoteException {
    }

    public void onCompletion() throws RemoteException {
    }

    public void onError(int err, int extra) throws RemoteException {
    }

    public void onInfo(int progress, int total) throws RemoteException {
    }
}
