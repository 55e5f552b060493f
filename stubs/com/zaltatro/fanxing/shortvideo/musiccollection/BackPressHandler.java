/* Stand-in for the host app's back-press hook of a page. */
package com.zaltatro.fanxing.shortvideo.musiccollection;

public interface BackPressHandler {
    boolean handleBackPressed();
}
