/*
 * Stand-in for the host app's request callback: the root of its response callbacks
 * (ResponseHandler, ResponseCallback, PageProtocolResponse). BaseRequestProtocol hands it the
 * outcome of one request on the main thread.
 */
package com.zaltatro.fanxing.pro.protocol;

public abstract class RequestCallback {

    /** status is the HTTP status, or -1 with the reason in body when no server answered. */
    public abstract void onResponse(int status, String body, long requestTime);
}
