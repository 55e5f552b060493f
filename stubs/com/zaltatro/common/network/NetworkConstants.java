/* Stand-in for the host app's network constants: how a handler wants its response body. */
package com.zaltatro.common.network;

public class NetworkConstants {

    public enum ResponseType {
        TEXT, BYTES
    }
}
