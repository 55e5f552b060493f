/* Stand-in for the host app's list view base. */
package com.zaltatro.fanxing.media.shortvideo.musiccollection.base;

public interface BaseView<P> {
    boolean isLoading();
}
