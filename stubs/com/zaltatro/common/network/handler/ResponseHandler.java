/* Stand-in for the host app's synchronous response handler, fed by NetworkClient.request. */
package com.zaltatro.common.network.handler;

import com.zaltatro.common.network.NetworkConstants;

import org.apache.http.Header;

public interface ResponseHandler<T> {

    void setContext(byte[] body);

    void onHeaderException(int statusCode, String message, int retry, Header[] headers);

    void onContentException(int statusCode, String message, int retry, byte[] body);

    NetworkConstants.ResponseType getResponseType();

    void getResponseData(Object result);
}
