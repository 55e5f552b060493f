/* Stand-in for the host app's kinds of live room. */
package com.zaltatro.fanxing.enterproxy;

public enum LiveRoomType {
    PC, MOBILE
}
