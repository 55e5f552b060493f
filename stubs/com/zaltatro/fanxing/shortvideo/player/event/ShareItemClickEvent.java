/* Stand-in for the host app's event for a tap on a share panel target. */
package com.zaltatro.fanxing.shortvideo.player.event;

public class ShareItemClickEvent {
    public int shareType;

    public ShareItemClickEvent(int shareType) {
        this.shareType = shareType;
    }
}
