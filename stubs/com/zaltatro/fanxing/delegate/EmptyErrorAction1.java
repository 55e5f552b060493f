/* Stand-in for the host app's Rx error action that drops the error. */
package com.zaltatro.fanxing.delegate;

import rx.functions.Action1;

public class EmptyErrorAction1 implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
    }
}
