/* Stand-in for the host app's base of the music collection MVP views. */
package com.zaltatro.fanxing.media.shortvideo.musiccollection.mvp;

public interface BaseView<P> {
    boolean isDestroyed();
}
