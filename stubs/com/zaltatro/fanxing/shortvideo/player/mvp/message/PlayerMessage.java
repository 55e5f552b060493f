/* Stand-in for the host app's player page message: a code and an optional payload. */
package com.zaltatro.fanxing.shortvideo.player.mvp.message;

public class PlayerMessage {
    public int what;
    public Object obj;
}
