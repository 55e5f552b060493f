/*
 * Capture-finished event that passes the video id up to SVCaptureBaseEvent and adds the
 * CaptureResult holding the bitmap and path.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.shortvideo.event.SVCaptureBaseEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CaptureResult;

public class SVCaptureFinishEvent extends SVCaptureBaseEvent {

    public CaptureResult result;

    public SVCaptureFinishEvent(String videoId, CaptureResult result) {
        super(videoId);
        this.result = result;
    }
}
