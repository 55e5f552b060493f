/*
 * Event that carries whether the network is now connected, set once through the constructor.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.event;

import com.zaltatro.fanxing.base.entity.BaseEvent;

/**
 * 当前网络状态变更
 */
public class NetworkChangeEvent implements BaseEvent {

	public boolean isConnected;
	
	public NetworkChangeEvent(boolean isConnected){
		this.isConnected = isConnected;
	}

}
