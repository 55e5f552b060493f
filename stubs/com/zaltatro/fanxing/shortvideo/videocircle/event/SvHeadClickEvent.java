/* Stand-in for the host app's event: the signed-in user's head was tapped on the video circle page. */
package com.zaltatro.fanxing.shortvideo.videocircle.event;

public class SvHeadClickEvent {
}
