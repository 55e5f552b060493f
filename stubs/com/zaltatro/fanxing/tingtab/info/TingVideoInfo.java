/* Stand-in for the host app's listen-tab video details (the host's own tab). */
package com.zaltatro.fanxing.tingtab.info;

public class TingVideoInfo {
}
