/* Stand-in for the host app's Rx error action: logs the error. */
package com.zaltatro.shortvideo.rx;

import android.util.Log;

import rx.functions.Action1;

public class SimpleErrorAction<T extends Throwable> implements Action1<T> {
    @Override
    public void call(T throwable) {
        Log.w("rx", "error", throwable);
    }
}
