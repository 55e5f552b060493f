/*
 * Event for a failed like that carries a PointF; the constructor stores the given point as is,
 * null included.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import android.graphics.PointF;

import com.zaltatro.fanxing.base.entity.BaseEvent;

public class SvGdxLikeFailedEvent implements BaseEvent {

    public PointF point;

    public SvGdxLikeFailedEvent(PointF point) {
        this.point = point;
    }
}
