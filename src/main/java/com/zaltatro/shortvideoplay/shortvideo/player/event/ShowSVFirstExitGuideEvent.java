package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 显示短视频第一次退出引导
 */
public class ShowSVFirstExitGuideEvent implements BaseEvent {
}
