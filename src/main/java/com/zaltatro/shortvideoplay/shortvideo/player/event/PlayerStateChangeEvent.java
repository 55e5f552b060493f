/*
 * Event that carries one player flag, isPlayingKg, kept private behind a getter and a setter, so
 * receivers can read it or change it after the event is created.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 播放器状态变更
 */
public class PlayerStateChangeEvent implements BaseEvent {

	private boolean mIsPlayingKg;

	public PlayerStateChangeEvent(boolean isPlayingKg) {
		mIsPlayingKg = isPlayingKg;
	}

	public boolean isPlayingKg() {
		return this.mIsPlayingKg;
	}

	public void setPlayingKg(boolean isPlayingKg) {
		this.mIsPlayingKg = isPlayingKg;
	}
}
