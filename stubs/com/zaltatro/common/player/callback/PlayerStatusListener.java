/* Stand-in for the host app's player callback base class: every callback does nothing. */
package com.zaltatro.common.player.callback;

import android.os.RemoteException;

public class PlayerStatusListener implements PlayerCallback {
    @Override
    public void onPrepared() throws RemoteException {
    }

    @Override
    public void onCompletion() throws RemoteException {
    }

    @Override
    public void onError(int what, int extra) throws RemoteException {
    }
}
