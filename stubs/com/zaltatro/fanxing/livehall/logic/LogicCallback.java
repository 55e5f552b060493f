/* Stand-in for the host app's plain result callback. */
package com.zaltatro.fanxing.livehall.logic;

public interface LogicCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String message);
}
