/* Stand-in for the host app's event asking the visible short video to play again. */
package com.zaltatro.fanxing.shortvideo.player.event;

public class ResumePlayEvent {
}
