/* Stand-in for the host app's error kinds of a failed request. */
package com.zaltatro.fanxing.pro.net;

public enum ErrorType {
    NETWORK_ERROR, SERVER_ERROR, DATA_ERROR
}
