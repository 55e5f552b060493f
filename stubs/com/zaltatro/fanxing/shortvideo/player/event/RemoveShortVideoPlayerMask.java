/* Stand-in for the host app's event for the request to drop the player's opening mask. */
package com.zaltatro.fanxing.shortvideo.player.event;

public class RemoveShortVideoPlayerMask {

}
