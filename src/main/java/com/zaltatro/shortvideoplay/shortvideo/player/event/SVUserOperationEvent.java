/*
 * Event wrapping one int named motionEvent, which the constructor stores unchanged.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

public class SVUserOperationEvent implements BaseEvent {

    public int motionEvent;

    public SVUserOperationEvent(int motionEvent) {
        this.motionEvent = motionEvent;
    }
}
