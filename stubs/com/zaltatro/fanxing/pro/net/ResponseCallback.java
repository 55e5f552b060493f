/* Stand-in for the host app's response callback: a ResponseHandler whose failure comes as ErrorInfo. */
package com.zaltatro.fanxing.pro.net;

public abstract class ResponseCallback<T> extends ResponseHandler<T> {

    public ResponseCallback(Class<T> clazz) {
        super(clazz);
    }

    @Override
    public void fail(int errorCode, String msg, ErrorType errorType) {
        fail(errorCode, msg, new ErrorInfo(errorCode, msg, errorType));
    }

    public void fail(int errorCode, String msg, ErrorInfo errorInfo) {
    }
}
