/* Stand-in for the host app's player event: a type code with an int argument and payloads. */
package com.zaltatro.fanxing.shortvideo.player.mvp.event;

public class PlayerEvent {
    public int type;
    public int arg;
    public Object data;
    public Object extra;
    public Object payload;

    public PlayerEvent() {
    }

    public PlayerEvent(int type) {
        this.type = type;
    }
}
