/*
 * Event for one video whose type is TYPE_COMMENT, TYPE_SHARE or TYPE_SCROLL_COMMENT; the
 * constructor sets both fields.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

public class SVFollowGuideEvent implements BaseEvent {

    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SCROLL_COMMENT = 3;

    public int type;

    public String videoId;

    public SVFollowGuideEvent(String videoId, int type) {
        this.videoId = videoId;
        this.type = type;
    }
}
