package com.zaltatro.shortvideoplay.shortvideo.player.mvp.view;

/** Posted when a touch on a page in card style asks for full screen. */
public class FxSvForwardFullStyleClickEvent {
}
