/* Stand-in for the host app's young-mode event (EventBus): the young-mode mask came up over the player. */
package com.zaltatro.fanxing.shortvideo.player.event;

public class SvYoungModeEvent {
}
