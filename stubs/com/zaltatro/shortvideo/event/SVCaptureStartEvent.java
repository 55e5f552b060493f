/* Stand-in for the host's event that asks the player page to draw a share picture of a video. */
package com.zaltatro.shortvideo.event;

public class SVCaptureStartEvent extends SVCaptureBaseEvent {
    public String shareUrl;
    public int shareTxtIndex;

    public SVCaptureStartEvent(String videoId, String shareUrl, int shareTxtIndex) {
        super(videoId);
        this.shareUrl = shareUrl;
        this.shareTxtIndex = shareTxtIndex;
    }
}
