/*
 * Event that reports how a comment page load ended for one video. state takes one of the LOAD_
 * constants, with LOAD_NO_DATA set to 3 and LOAD_EMPTY set to 4.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

public class LoadedCommentEvent implements BaseEvent {

    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAIL = 2;
    public static final int LOAD_EMPTY = 4;//加载完成但无评论数据
    public static final int LOAD_NO_DATA = 3;//加载完成但无更多数据

    public String videoId;
    public int state;
    public int page;

    public LoadedCommentEvent(String videoId, int state, int page) {
        this.videoId = videoId;
        this.state = state;
        this.page = page;
    }
}
