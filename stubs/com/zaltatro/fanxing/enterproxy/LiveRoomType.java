/* Stand-in for the host app's kinds of live room. */
package com.zaltatro.fanxing.enterproxy;

public enum LiveRoomType {
    PC, MOBILE;

    /** The line type the stream lookup takes: 0 PC, 1 mobile. */
    public int getType() {
        return ordinal();
    }
}
