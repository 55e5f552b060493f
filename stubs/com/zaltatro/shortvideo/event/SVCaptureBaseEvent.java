/* Stand-in for the host app's base of capture events: names the video the capture belongs to. */
package com.zaltatro.shortvideo.event;

public class SVCaptureBaseEvent {
    public String mVideoId;

    public SVCaptureBaseEvent(String videoId) {
        mVideoId = videoId;
    }
}
