/* Stand-in for the host app's error details of a failed request (one class for all its packages). */
package com.zaltatro.fanxing.pro.net;

public class ErrorInfo {

    public final int code;
    public final String message;
    public final ErrorType type;

    public ErrorInfo(int code, String message, ErrorType type) {
        this.code = code;
        this.message = message;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " " + code + " " + message;
    }
}
