/*
 * Empty event type implementing BaseEvent; it carries no data, so its class alone identifies it.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

public class SvCCShareSuccessEvent implements BaseEvent {

    public SvCCShareSuccessEvent() {
    }
}
