/*
 * A plain value object: the constructor sets three public fields and subscribers read them
 * directly.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/** The result of the host's security verification, posted from the SSA broadcast. */
public class SsaVerifyEvent implements BaseEvent {
    /**
     * The fields are public and not final, so any subscriber can change them.
     */
    public int state;
    public int errorCode;
    public String errorMsg;

    public SsaVerifyEvent(int state, int errorCode, String errorMsg) {
        this.state = state;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
