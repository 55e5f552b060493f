/* Stand-in for the host app's event telling that a user's works were edited. */
package com.zaltatro.fanxing.shortvideo.event;

public class SvOpusEditEvent {
}
