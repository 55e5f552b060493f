package com.zaltatro.shortvideoplay.shortvideo.musiccollection.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * A share from the focus feed or the video circle succeeded. Carries no data.
 */
public class SvFocusShareSuccessEvent implements BaseEvent {
}
