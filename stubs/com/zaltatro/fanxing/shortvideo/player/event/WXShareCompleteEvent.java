/* Stand-in for the host app's event for a finished WeChat share. */
package com.zaltatro.fanxing.shortvideo.player.event;

public class WXShareCompleteEvent {

}
